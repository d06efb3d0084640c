/*
 * Stand-in for the UMeng push/analytics SDK, written from this project's calls; not the SDK's own
 * code. Push is not rebuilt here (the SDK needs UMeng's servers and native libraries), so no
 * push ever arrives and registration answers that the push service is unavailable.
 * UMConfigure takes the settings the app gives it and, with no push service, keeps none.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setEncryptEnabled(boolean enabled) {
    }
}
