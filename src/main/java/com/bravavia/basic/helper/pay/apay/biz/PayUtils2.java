/*
 * Static helpers for payment setup: one picks the pay mode code to preselect from the cached last
 * success, the server default and a WeChat fallback, in that order; the other maps a pay mode code
 * to the os value the gateway expects, checking whether the Alipay or WeChat app is installed.
 */
package com.bravavia.basic.helper.pay.apay.biz;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.PayMode;
import com.bravavia.basic.cc.CCSPUtil;
import com.brivitor.libcommon.sys.ApkUtil;

import java.util.List;

public class PayUtils2 {
    public static String SDK = "sdk";
    public static String WAP = "wap";

    /**
     * 选择支付方式；
     * 有历史记录显示历史；
     * 没有则根据服务器返回值选择；
     * 再没有则选择微信支付。
     */
    public static String chooseServerOrCachedPayModeCode(Context context, List<PayMode> payModeList) {

        // Null input gives null, not the TENPAY fallback.
        if (context == null || payModeList == null) {
            return null;
        }

        String cachedCode;
        String serverCode;
        cachedCode = (String) CCSPUtil.get(context, "last_successful_pay_mode_code", "");
        serverCode = getServerDefaultPayModeCode(payModeList);
        // A non-empty cached code always wins; otherwise the server default is used, else TENPAY.
        // Example: empty cache and a list whose ALIPAY entry has isDefault "1" gives ALIPAY.
        if (TextUtils.isEmpty(cachedCode)) {
            cachedCode = TextUtils.isEmpty(serverCode) ? PayUtils.TENPAY : serverCode;
        }

        return cachedCode;
    }

    /**
     * 返回服务器标记为默认的支付方式，没有则返回null
     */
    private static String getServerDefaultPayModeCode(@NonNull List<PayMode> payModeList) {
        for (PayMode mode : payModeList) {
            // The first entry marked "1" wins; comparing from the literal keeps a null flag from
            // throwing.
            if ("1".equals(mode.getIsDefault())) {
                return mode.getPayModeCode();
            }
        }

        return null;
    }


    public static String getGateWayOs(String code) {
        String os = SDK;
        // Codes not listed keep SDK. WALLET gives an empty string, BAIDU gives SDK, UNIONPAY_PAY
        // gives WAP, ALIPAY falls back to WAP without the app, and TENPAY gives the not-installed
        // message that PayUtils checks.
        switch (code) {
            case PayUtils.ALIPAY:
                os = isAliPayInstalled() ? SDK : WAP;
                break;
            case PayUtils.TENPAY:
                os = isWxInstall() ? SDK : "当前并未安装微信客户端";
                break;
            case PayUtils.WALLET:
                return "";
            case PayUtils.BAIDU:
                return SDK;
            case PayUtils.UNIONPAY_PAY:
                return WAP;
        }
        return os;
    }

    public static boolean isAliPayInstalled() {
        // Checks by package name through the application context held in SingletonHolder.
        return ApkUtil.isApkInstalled(SingletonHolder.APPLICATION, "com.eg.android.AlipayGphone");
    }

    public static boolean isWxInstall() {
        return ApkUtil.isApkInstalled(SingletonHolder.APPLICATION, "com.tencent.mm");
    }
}
