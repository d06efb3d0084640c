/*
 * Builds a user-agent string for payment requests from a static prefix-plus-channel value, the
 * host app's version and the device's screen and build properties. setChannel rewrites the shared
 * static prefix, so it must run before getUserAgent or getMaskedUserAgent for the new channel to
 * appear in their output.
 */
package com.sylara.dxmpay.remotepay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * 支付相关信息的获取工具类
 *
 */
public abstract class PayClientInfo {

    private static String channel = "demo";
    /**
     * Rebuilt by setChannel; its fixed part always contains "-Android-", which the masking method
     * splits on.
     */
    private static String userAgent = "BaiduWalletSimple-2.4.0.6-Android-" + channel;

    /**
     * 返回把字母（及"-Android-"之后的数字）替换为x的UA
     */
    public static String getMaskedUserAgent(Context context) {
        String ua = buildUserAgent(context);
        // All three indexes are the first "-Android-", which lies inside the fixed prefix, so the
        // split always happens there.
        int keyIdx = ua.indexOf("-Android-");
        int onlyIdx = ua.indexOf("-Android-");
        int secondKeyIdx = ua.indexOf("-Android-");

        String raw = ua.substring(0, onlyIdx);
        raw = raw.replaceAll("[a-zA-Z]", "x");
        // The offset 9 skips the marker itself; after it, letters and digits become x while
        // separators stay, e.g. "demo_1080_1920" gives "xxxx_xxxx_xxxx".
        raw = raw + "-Android-" + ua.substring(secondKeyIdx + 9).replaceAll("[a-zA-Z\\d]", "x");
        return raw;
    }

    public static void setChannel(String newChannel) {
        if (!TextUtils.isEmpty(newChannel)) {
            channel = newChannel;
        }
        // Runs even for an empty argument, so the previous channel is kept but the prefix is still
        // rebuilt.
        userAgent = "BaiduWalletSimple-2.4.0.6-Android-" + channel;
    }

	public static String getUserAgent(Context context) {
        return buildUserAgent(context);
    }

    private static String buildUserAgent(Context context) {
        String versionName = "";
        String versionCode = "";

        try {
            PackageManager pkgManager = context.getPackageManager();
            if (null != pkgManager) {
                PackageInfo pi = pkgManager.getPackageInfo(context.getPackageName(), 0);
                if (null != pi) {
                    versionName = (pi.versionName);
                    versionCode = pi.versionCode + "";
                }
            }
        } catch (Exception e) {
            if (versionName == null) {
                versionName = "";
            }
            e.printStackTrace();
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // Fields are joined with '_', so spaces and underscores inside model, device and release
        // are turned into '-' to keep the separators unambiguous; a failed package lookup leaves
        // the last two fields empty.
        return userAgent +
                '_' + screenWidth +
                '_' + screenHeight +
                '_' + (android.os.Build.MODEL + "-" + android.os.Build.DEVICE).replace(' ', '-').replace('_', '-') +
                '_' + android.os.Build.VERSION.SDK +
                '_' + (TextUtils.isEmpty(android.os.Build.VERSION.RELEASE) ? android.os.Build.VERSION.RELEASE : android.os.Build.VERSION.RELEASE.replace(' ', '-').replace('_', '-')) +
                '_' + versionName +
                '_' + versionCode;
    }

}
