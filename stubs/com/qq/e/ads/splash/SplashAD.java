/*
 * Stand-in for the Tencent ad SDK (GDT, com.qq.e) splash ad: fetching answers "no ad" through
 * onNoAD on the main thread, so the caller's own fallback runs. Nothing is added to the container.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

public class SplashAD {

    private final SplashADListener listener;
    private final String appId;
    private final String posId;
    private final int fetchDelay;
    private LoadAdParams loadAdParams;

    public SplashAD(Activity activity, View skipContainer, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this.listener = listener;
        this.appId = appId;
        this.posId = posId;
        this.fetchDelay = fetchDelay;
    }

    public void setLoadAdParams(LoadAdParams params) {
        this.loadAdParams = params;
    }

    /**
     * Ignores fetchDelay, which caps the SDK's wait for an ad.
     */
    public void fetchAndShowIn(ViewGroup container) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(AdError.noAd());
            }
        });
    }
}
