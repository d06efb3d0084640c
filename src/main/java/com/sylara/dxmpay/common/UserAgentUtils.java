package com.sylara.dxmpay.common;

import android.content.Context;

import com.sylara.dxmpay.apollon.utils.DeviceUtils;
import com.sylara.dxmpay.remotepay.PayClientInfo;

/**
 * User agents of the wallet SDK: the SDK's own, and the suffix the mini-app web view adds to the
 * system one.
 */
public final class UserAgentUtils {

    /**
     * This version is also part of every User-Agent suffix.
     */
    public static final String SDK_VERSION = "2.4.0.6";

    private UserAgentUtils() {
    }

    public static String getUserAgent(Context context) {
        return PayClientInfo.getUserAgent(context);
    }

    /** e.g. "DXMMiniApp/2.4.0.6 (com.example.app 12)". */
    public static String getUserAgentSuffix(Context context) {
        String pkg = context == null ? "" : context.getPackageName();
        return "DXMMiniApp/" + SDK_VERSION + " (" + pkg + " " + DeviceUtils.getVersionCode(context) + ")";
    }
}
