/*
 * Shows a timed advertisement overlay on the play fragment, but only when mPadGrade is "0".
 * showAdvertise makes the overlay visible and asks AdvertiseModel for the "AD" list. The model
 * calls back onAdvertisementLoaded, which builds the URL and duration lists on a pool thread and
 * posts TIPS_ADVERTISEMENT_EVENT to outerHandler. handleMessage then calls startAdvertise, which
 * loads the first image through Fresco and starts an AdCountDownTimer; its ticks update the
 * seconds label and its finish hides the overlay. adTimer is the shared guard: while it is
 * non-null a new event does not start another countdown, and cancelTimer clears it.
 */
package com.bravavia.device.biz.play.advertise;

import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.R;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放广告
 */
public class AdvertisePresenter extends BaseFragBizPresenter implements BaseOuterHandler.IMsgCallback {
    private static final String TAG = "PlayAdvertisePresenter";
    /**
     * What-code of the message that carries control from the loading thread to startAdvertise.
     */
    private static final int TIPS_ADVERTISEMENT_EVENT = 1025;
    /**
     * Non-null from startAdvertise until cancelTimer runs; handleMessage reads it to ignore
     * repeated events.
     */
    private AdCountDownTimer adTimer;
    private BaseOuterHandler<AdvertisePresenter> outerHandler = new BaseOuterHandler<>(this);
    private List<String> imageUrls;
    /**
     * Display durations compared against milliseconds; startAdvertise reads only the first entry.
     */
    private List<Integer> playTimes = new ArrayList<>();
    /**
     * Running sum of the per-entry play times added in updateAdvertisements, compared with the
     * configured ad length.
     */
    private int totalPlayTime = 0;

    @Override
    protected BaseFragBizModel getBizModel() {
        return createBizModel();
    }

    protected AdvertiseModel createBizModel() {
        return new AdvertiseModel();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case TIPS_ADVERTISEMENT_EVENT:
                Rlog.d(TAG, "TIPS_ADVERTISEMENT_EVENT");
                // A countdown already exists, so a second load result does not start another one.
                if (adTimer != null)
                    return;
                // The grade is checked again when the message arrives, not only when the request
                // was made.
                if (!"0".equals(((SwPlayFragment) mHostFragment).dataHolder().mPadGrade)) {
                    return;
                }
                startAdvertise();
                break;
        }
    }

    /**
     * 显示广告
     */
    public void showAdvertise() {
        if (!"0".equals(((SwPlayFragment) mHostFragment).dataHolder().mPadGrade)) {
            return;
        }
        // The overlay is shown before the list arrives; an error or logout from the model hides it
        // again through hideAdvertise.
        if (((SwPlayFragment) mHostFragment).mAdvertisementView != null)
            ((SwPlayFragment) mHostFragment).mAdvertisementView.setVisibility(View.VISIBLE);
        Rlog.d(TAG, "advertisementView.setVisibility(View.VISIBLE);");
        ((AdvertiseModel) mModel).loadAdvertisements("AD");

    }

    /**
     * 取消计时器
     */
    public void cancelTimer() {
        if (adTimer != null) {
            adTimer.cancel();
            // Clearing the reference lets the next TIPS_ADVERTISEMENT_EVENT start a fresh
            // countdown.
            adTimer = null;
        }
    }

    void onAdvertisementLoaded(List<AdvertisementImage> resultData) {
        // The list is processed on RFThreadPool, and views are reached only later through the
        // message posted to outerHandler.
        RFThreadPool.runInPool(()
                -> updateAdvertisements(resultData));
    }

    private void updateAdvertisements(List resultData) {
        if (!isHostSurvival())
            return;
        // The list object is reused across loads and cleared, so each load replaces the previous
        // URLs.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        } else {
            imageUrls.clear();
        }
        for (int i = 0; i < resultData.size(); i++) {
            // Entries with an empty picture URL are skipped, so imageUrls can be shorter than
            // resultData.
            if (!"".equals(((AdvertisementImage) resultData.get(i)).getSevenPictureUrl())) {
                imageUrls.add(((AdvertisementImage) resultData.get(i)).getSevenPictureUrl());
            }
        }
        playTimes.clear();
        // Every entry except the last contributes its own play time; the last slot is filled below
        // with what remains of the configured length.
        for (int i = 0; i < resultData.size(); i++) {
            if (i != resultData.size() - 1) {
                totalPlayTime += ((AdvertisementImage) resultData.get(i)).getPlayTime();
                playTimes.add(((AdvertisementImage) resultData.get(i)).getPlayTime());
            }
        }

        // Example: mAdPlayTime 10 gives 10000 ms. With totalPlayTime 0 before the loop and play
        // times 3000 and 4000 for the first two of three entries, the total becomes 7000 and the
        // last slot gets 3000, giving [3000, 4000, 3000]. A total above 10000 gives the last slot
        // 1000 instead.
        int tipsAdTime = ((SwPlayFragment) mHostFragment).dataHolder().mAdPlayTime;
        int defaultAdTime = tipsAdTime * 1000;
        if (totalPlayTime <= defaultAdTime) {
            playTimes.add(defaultAdTime - totalPlayTime);
        } else {
            playTimes.add(1000);
        }
        // Message.obtain reuses a pooled message; sending it defers startAdvertise to
        // handleMessage.
        Message msgAd = Message.obtain();
        msgAd.what = TIPS_ADVERTISEMENT_EVENT;
        if (outerHandler != null)
            outerHandler.sendMessage(msgAd);
    }

    void hideAdvertise(String errorString) {
        // Called by the model on an error code or a logout; the overlay is hidden only when it is
        // not already GONE.
        if (((SwPlayFragment) mHostFragment).mAdvertisementView != null && ((SwPlayFragment) mHostFragment).mAdvertisementView.getVisibility() != View.GONE)
            ((SwPlayFragment) mHostFragment).mAdvertisementView.setVisibility(View.GONE);
    }

    private void startAdvertise() {
        if (((SwPlayFragment) mHostFragment).mAdvertisementView == null)
            return;
        SimpleDraweeView ivOrdinaryAdvertising = (SimpleDraweeView) ((SwPlayFragment) mHostFragment).mAdvertisementView.findViewById(R.id.iv_ordinary_advertising);
        if (ivOrdinaryAdvertising != null) {
            // Consuming every touch on the image keeps it from reaching the image's parent views.
            ivOrdinaryAdvertising.setOnTouchListener((v, event) -> consumeTouch(v, event));
            GenericDraweeHierarchy hierarchy = ivOrdinaryAdvertising.getHierarchy();
            hierarchy.setPlaceholderImage(R.drawable.basic_bg_logo_play);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        }
        // Twelve-second fallback used when no URL or duration has been loaded.
        int milliseconds = 12000;
        if (imageUrls != null && imageUrls.size() != 0 && playTimes != null && playTimes.size() != 0) {
            Rlog.d(TAG, "mUrls:" + imageUrls.get(0));
            Rlog.d(TAG, "mTimes:" + String.valueOf(playTimes.get(0)));
            // Only the first URL is loaded, and it is decoded at half of displayLayout's current
            // height and width.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrls.get(0)))
                    .setResizeOptions(new ResizeOptions(((SwPlayFragment) mHostFragment).displayLayout.getHeight() / 2, ((SwPlayFragment) mHostFragment).displayLayout.getWidth() / 2))
                    .setProgressiveRenderingEnabled(true)//设置渐入式显示
                    .setAutoRotateEnabled(true)//设置自动旋转
                    .build();
            DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setAutoPlayAnimations(true)
                    .build();//开始动画，针对GIF
            ivOrdinaryAdvertising.setController(mDraweeController);
            // The chosen duration is written back into mAdPlayTime as seconds, which
            // updateAdvertisements multiplies by 1000 on the next load.
            milliseconds = playTimes.get(0);
        }

        // 广告时长
        ((SwPlayFragment) mHostFragment).dataHolder().mAdPlayTime = milliseconds / 1000;

        // 广告倒计时
        adTimer = new AdCountDownTimer(milliseconds, 1000);
        Rlog.d(TAG, "timer_advertise.start();");
        adTimer.start();
    }

    /**
     * Returning true marks every touch as handled.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    // 广告倒计时
    private class AdCountDownTimer extends CountDownTimer {

        AdCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Both callbacks return early once the host is gone, because the timer keeps firing
            // until cancelled.
            if (!isHostSurvival())
                return;
            Rlog.d(TAG, "onFinish");
            if (((SwPlayFragment) mHostFragment).mAdvertisementView == null)
                return;
            TextView txt = (TextView) ((SwPlayFragment) mHostFragment).mAdvertisementView.findViewById(R.id.textView_advertise);
            // When the countdown ends the label is set to 0 and the overlay is hidden.
            txt.setText("广告 " + 0 + " 秒");
            Rlog.d(TAG, "关闭广告");
            if (((SwPlayFragment) mHostFragment).mAdvertisementView.getVisibility() != View.GONE)
                ((SwPlayFragment) mHostFragment).mAdvertisementView.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!isHostSurvival())
                return;
            Rlog.d(TAG, "onTick:" + millisUntilFinished);
            if (((SwPlayFragment) mHostFragment).mAdvertisementView == null)
                return;
            TextView txt = (TextView) ((SwPlayFragment) mHostFragment).mAdvertisementView.findViewById(R.id.textView_advertise);
            // Remaining time is truncated to whole seconds, so 2500 ms shows as 2.
            txt.setText("广告 " + millisUntilFinished / 1000 + " 秒");
        }
    }
}
