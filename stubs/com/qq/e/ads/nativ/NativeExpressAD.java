/*
 * Stand-in for the Tencent ad SDK (GDT, com.qq.e) express (banner) ad loader: every load answers
 * "no ad" through onNoAD on the main thread.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {

    private final NativeExpressADListener listener;
    private final ADSize adSize;
    private final String appId;
    private final String posId;
    private VideoOption videoOption;

    public NativeExpressAD(Context context, ADSize adSize, String appId, String posId,
                           NativeExpressADListener listener) {
        this.adSize = adSize;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
        this.videoOption = option;
    }

    /**
     * count is ignored here; the SDK requests up to that many ads.
     */
    public void loadAD(int count) {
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

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }
}
