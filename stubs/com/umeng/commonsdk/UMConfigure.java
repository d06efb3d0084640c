/*
 * Stand-in for the UMeng push/analytics SDK, written from this project's calls; not the SDK's own
 * code. Push is not rebuilt here (the SDK needs UMeng's servers and native libraries), so no
 * push ever arrives and registration answers that the push service is unavailable.
 * UMConfigure keeps the settings the app gives it.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile boolean initialized;
    private static volatile String appKey;
    private static volatile String channel;
    private static volatile int deviceType;
    private static volatile boolean logEnabled;
    private static volatile boolean encryptEnabled;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setEncryptEnabled(boolean enabled) {
        encryptEnabled = enabled;
    }

    public static String getAppKey() {
        return appKey;
    }
}
