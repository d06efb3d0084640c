/*
 * Stand-in for the Baidu device library's channel id helper: reads the "BaiduMobAd_CHANNEL"
 * meta-data of the application, or "" when there is none.
 */
package com.baidu.android.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ChannelIdHelper {

    private ChannelIdHelper() {
    }

    public static String getChannelId(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get("BaiduMobAd_CHANNEL");
                if (value != null) {
                    return String.valueOf(value);
                }
            }
        } catch (Exception e) {
            // no meta-data: no channel
        }
        return "";
    }
}
