/*
 * Stand-in for the Pangle (bytedance openadsdk) ad SDK entry, which is not rebuilt: init only
 * creates the manager; every ad request answers "no ad" so the caller's own fallback runs.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static TTAdManager sManager;

    private TTAdSdk() {
    }

    /**
     * Creates the manager once, with the first config.
     */
    public static synchronized TTAdManager init(Context context, TTAdConfig config) {
        if (context == null || config == null) {
            throw new IllegalArgumentException("context and config must not be null");
        }
        if (sManager == null) {
            sManager = new TTAdManager(config);
        }
        return sManager;
    }

    /**
     * Null before init, as in the SDK.
     */
    public static synchronized TTAdManager getAdManager() {
        return sManager;
    }
}
