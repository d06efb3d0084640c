/*
 * Stand-in for the Pangle (bytedance openadsdk) ad manager: makes ad request objects that answer
 * "no ad".
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    private final TTAdConfig config;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }

    public TTAdNative createAdNative(Context context) {
        return new NoAdNative(config);
    }
}
