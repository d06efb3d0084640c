/*
 * Stand-in for the Pangle (bytedance openadsdk) ad loader: every request ends in the listener's
 * onError with the SDK's "no ad" code, delivered on the main thread after the call returns, as the
 * SDK delivers its results.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

class NoAdNative implements TTAdNative {

    /** Pangle's error code for "no ad filled". */
    static final int NO_AD = 20001;
    static final String NO_AD_MSG = "没有广告 (no ad)";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TTAdConfig config;

    NoAdNative(TTAdConfig config) {
        this.config = config;
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, NO_AD_MSG);
            }
        });
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener) {
        loadSplashAd(adSlot, listener, 3000);
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, NO_AD_MSG);
            }
        });
    }
}
