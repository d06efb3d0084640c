/*
 * Stand-in for the Tencent ad SDK (GDT, com.qq.e) reward video ad: every load answers "no ad"
 * through onError on the main thread; nothing is ever loaded, so there is nothing to show.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final RewardVideoADListener listener;
    private final String appId;
    private final String posId;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        shown = false;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(AdError.noAd());
            }
        });
    }

    /**
     * No ad is loaded, so showing reports the "no ad" error instead.
     */
    public void showAD() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(AdError.noAd());
            }
        });
    }

    /**
     * Always false in this stub; showAD never sets it.
     */
    public boolean hasShown() {
        return shown;
    }

    /**
     * Elapsed-realtime expiry of the loaded ad; 0 because none is loaded, i.e. already expired.
     */
    public long getExpireTimestamp() {
        return 0L;
    }
}
