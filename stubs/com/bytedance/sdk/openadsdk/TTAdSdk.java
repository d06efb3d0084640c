/*
 * Stand-in for the Pangle (bytedance openadsdk) ad SDK entry, which is not rebuilt: init only
 * records the config; every ad request answers "no ad" so the caller's own fallback runs.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static TTAdConfig sConfig;
    private static TTAdManager sManager;

    private TTAdSdk() {
    }

    /**
     * Keeps the config and creates the manager once; later calls replace the config only.
     */
    public static synchronized TTAdManager init(Context context, TTAdConfig config) {
        if (context == null || config == null) {
            throw new IllegalArgumentException("context and config must not be null");
        }
        sConfig = config;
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
