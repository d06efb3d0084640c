package com.bravavia.device.biz.screenad;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.bizlibrary.utils.ClickChecker;
import com.bravavia.device.R;
import com.bravavia.device.biz.PadNameUtil;
import com.bravavia.device.global.GlobalDeviceState;
import com.bravavia.device.helper.PostAdListUtil;
import com.bravavia.device.helper.PadResourceHelper;
import com.bravavia.device.view.impl.PadFragment;
import com.bravavia.device.view.impl.PadSingleFragment;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

/**
 * Shows a screen ad image over the pad card on the current pager page and fills the overlay's pad
 * name, state icon, auth label and remaining time. showScreenAd checks the page and the views,
 * then reads the bitmap on a pool thread in loadScreenAd, which hands the result to the main
 * thread as a success or failure message. handleMessage re-checks the page and either displays the
 * bitmap or hides the ad. The click, close and enter handlers hide the ad, reset the pad
 * fragment's last ad and report a stat. The handler is created in the constructor and nulled in
 * onDestroy, and the pool thread re-checks it around the blocking read.
 */
public class ScreenAdPresenter extends BaseFragBizPresenter<PadSingleFragment, BaseFragBizModel> implements BaseOuterHandler.IMsgCallback {

    private static final String TAG = "PadPreviewAdPresenter";
    private static final String SCREEN_AD_TAG = "SCREENAD_";

    /**
     * These two codes carry the load result from loadScreenAd to handleMessage; handleMessage only
     * compares them with each other.
     */
    private static final int MSG_FAILURE_LOAD_SCREEN_AD = 429328129;
    private static final int MSG_SUCCESS_LOAD_SCREEN_AD = 429462048;

    /**
     * Read from the pool thread in loadScreenAd and nulled in onDestroy, which is why that method
     * copies it into a local.
     */
    private BaseOuterHandler<ScreenAdPresenter> screenAdHandler;

    public ScreenAdPresenter() {
        this.screenAdHandler = new BaseOuterHandler<>(this);
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View view, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, view, savedInstanceState);

        showScreenAdFromPad();
    }

    @Override
    public void onResume() {
        super.onResume();
        Rlog.d(TAG, "onResume()");
        // The current page is -1 when a leading page exists and 0 otherwise; for example, with a
        // leading page a fragment at index 0 is not current and its ad is hidden.
        int currentPagerIndex = GlobalDeviceState.instance().hasLeadingPage() ? -1 : 0;
        if (mHostFragment.getIndex() != currentPagerIndex) {
            hideScreenAd();
        }
    }

    @Override
    public void onDestroy() {
        if (this.screenAdHandler != null) {
            this.screenAdHandler.removeCallbacksAndMessages(null);
            this.screenAdHandler = null;
        }

        super.onDestroy();
    }

    @Override
    public void handleMessage(Message msg) {
        if (!isHostSurvival()) return;

        // The page is checked again because the user may have paged while the bitmap was loading.
        int currentPagerIndex = GlobalDeviceState.instance().hasLeadingPage() ? -1 : 0;
        if (mHostFragment.getIndex() != currentPagerIndex) {
            hideScreenAd();
            return;
        }

        switch (msg.what) {
            case MSG_FAILURE_LOAD_SCREEN_AD:
                hideScreenAd();
                break;
            case MSG_SUCCESS_LOAD_SCREEN_AD:
                displayScreenAd((Bitmap) msg.obj);
                break;
            default:
                break;
        }
    }

    public void updatePadViews() {
        final PadBean currentPad = mHostFragment.getCurrentPad();
        if (currentPad == null) {
            return;
        }

        // Only indexes of 0 or below go on to update the overlay.
        if (mHostFragment.getIndex() > 0) {
            return;
        }

        showPadStateIcon(currentPad);
        showPadName(currentPad);
        showAuthState(currentPad);
        updateTimeInfo(currentPad);
    }

    private void showPadName(final PadBean currentPad) {
        if (mHostFragment.mAdTvPadName == null) {
            return;
        }

        mHostFragment.mAdTvPadName.setText(PadNameUtil.truncateName(currentPad));
    }

    private void showPadStateIcon(final PadBean currentPad) {
        if (mHostFragment.mAdIvPadState != null) {
            mHostFragment.mAdIvPadState.setImageResource(PadResourceHelper.getIconResId(currentPad));
        }
    }

    private void showAuthState(final PadBean currentPad) {
        TextView tvAuthState = mHostFragment.mAdTvAuthState;
        if (tvAuthState == null) {
            return;
        }

        // Grant status "1" and "2" each show a fixed label; any other value hides the label.
        switch (currentPad.getPadGrantStatus()) {
            case "1":
                tvAuthState.setText("已授权");
                tvAuthState.setVisibility(View.VISIBLE);
                break;
            case "2":
                tvAuthState.setText("被授权");
                tvAuthState.setVisibility(View.VISIBLE);
                break;
            default:
                tvAuthState.setVisibility(View.GONE);
                break;
        }
    }

    private void updateTimeInfo(final PadBean currentPad) {
        updateRemainTimeColor(currentPad);
        updateRemainTimeText(currentPad);
    }

    private void updateRemainTimeColor(final PadBean currentPad) {

        final TextView tvRemainTime = mHostFragment.mAdTvRemainTime;
        if (!mHostFragment.isAdded() || tvRemainTime == null) {
            return;
        }

        int leftOnlineTime = currentPad.getLeftOnlineTime();

        // Values above 3 are white; 3, 0 and negative values turn yellow.
        if (leftOnlineTime > 3) {
            tvRemainTime.setTextColor(mHostFragment.getResources().getColor(R.color.basic_white));
        } else {
            tvRemainTime.setTextColor(mHostFragment.getResources().getColor(R.color.basic_brivitor_gradual_yellow_r));
        }
    }

    private void updateRemainTimeText(final PadBean currentPad) {
        final TextView tvRemainTime = mHostFragment.mAdTvRemainTime;
        if (tvRemainTime == null) {
            return;
        }

        final String leftTime = currentPad.getLeftTime();
        final String recoveryStatus = currentPad.getRecoveryStatus();

        // An expired recovery status wins over the grant check, and the grant check wins over the
        // plain left time.
        if (!TextUtils.isEmpty(recoveryStatus) && "0".equals(recoveryStatus)) {
            tvRemainTime.setText("云手机已过期");
        } else if ("2".equals(currentPad.getPadGrantStatus())) {
            // For grant status "2", the remaining span is the grant end time minus the host's
            // timestamp, formatted by TimeUtil.getShowData.
            tvRemainTime.setText(TimeUtil.getShowData(currentPad.getGrantEndTime() - mHostFragment.getTimeStamp()));
        } else {
            tvRemainTime.setText(leftTime);
        }

    }

    public void hideAdDetail() {
        if (mHostFragment.mAdPadDetailView == null || mHostFragment.mBtnEnterScreenAd == null) {
            return;
        }

        // only adjust ui when initTag is 0
        if (mHostFragment.getInitTag() != 0) return;

        // This works as the complement of displayScreenAd, which shows these same two views only
        // when initTag is not 0.
        mHostFragment.mAdPadDetailView.setVisibility(View.GONE);
        mHostFragment.mBtnEnterScreenAd.setVisibility(View.GONE);

    }

    private void showScreenAdFromPad() {
        if (mHostFragment.getPadFragment() == null) {
            return;
        }

        Rlog.d(SCREEN_AD_TAG, "to show screen ad from PadSingleFragment, hashCode:" + hashCode());
        // The ad shown is the one the pad fragment last kept to show.
        showScreenAd(mHostFragment.getPadFragment().getLast2ShowScreenAd());
    }

    public void showScreenAd(final AdvertisementImage screenAd) {
        int currentPagerIndex = GlobalDeviceState.instance().hasLeadingPage() ? -1 : 0;
        if (mHostFragment.getIndex() != currentPagerIndex) {
            hideScreenAd();
            return;
        }


        // All four views must exist before any visibility is changed.
        if (mHostFragment.mLayoutScreenAd == null
                || mHostFragment.mImageViewScreenAd == null
                || mHostFragment.mBtnCloseScreenAd == null
                || mHostFragment.mBtnEnterScreenAd == null) {
            return;
        }

        if (screenAd == null || TextUtils.isEmpty(screenAd.getOnePictureUrl())) {
            Rlog.d(SCREEN_AD_TAG, "try showScreenAd, but null ad or empty url, so hide screen ad");
            hideScreenAd();
            return;
        }

        Rlog.d(SCREEN_AD_TAG, "finally, show screen ad!");

        mHostFragment.mLayoutScreenAd.setVisibility(View.VISIBLE);
        // The close button stays hidden until displayScreenAd has a bitmap, then shows it.
        mHostFragment.mBtnCloseScreenAd.setVisibility(View.GONE);

        final String screenAdUrl = screenAd.getOnePictureUrl();
        // The URL and page index are copied into final locals for the pool-thread lambda, so
        // loadScreenAd can compare the page index after the read.
        final int currentIndex = currentPagerIndex;
        RFThreadPool.runInPool(() -> loadScreenAd(screenAdUrl, currentIndex));
    }

    private void loadScreenAd(String screenAdUrl, int currentIndex) {

        // Runs on a pool thread; bail out before the blocking read if the presenter is already
        // torn down.
        if (screenAdHandler == null || !isHostSurvival()) {
            return;
        }

        Bitmap screenAd = PostAdListUtil.readScreenAdFromServer(screenAdUrl);

        // onDestroy can null the field during the read, so it is checked again and a local copy is
        // used from here on.
        final BaseOuterHandler<ScreenAdPresenter> handler = screenAdHandler;
        if (handler == null || !isHostSurvival()) {
            return;
        }

        // The index captured on the main thread is compared with the current one, so a page change
        // during loading discards the bitmap.
        if (mHostFragment.getIndex() != currentIndex) {
            // Called from the pool thread, so the hide is handed to the main thread.
            handler.sendEmptyMessage(MSG_FAILURE_LOAD_SCREEN_AD);
            return;
        }

        Message msg = handler.obtainMessage();

        // A null or recycled bitmap becomes a failure message, which makes handleMessage hide the
        // layout.
        if (screenAd == null || screenAd.isRecycled()) {
            msg.what = MSG_FAILURE_LOAD_SCREEN_AD;
        } else {
            msg.what = MSG_SUCCESS_LOAD_SCREEN_AD;
            msg.obj = screenAd;
        }

        handler.sendMessage(msg);
    }

    private void displayScreenAd(final Bitmap screenAd) {
        if (mHostFragment.mLayoutScreenAd == null
                || mHostFragment.mImageViewScreenAd == null
                || mHostFragment.mBtnCloseScreenAd == null
                || mHostFragment.mBtnEnterScreenAd == null
                || mHostFragment.mAdPadDetailView == null) {
            return;
        }

        // A bitmap recycled between posting and handling is skipped.
        if (screenAd == null || screenAd.isRecycled()) {
            return;
        }

        mHostFragment.mImageViewScreenAd.setImageBitmap(screenAd);

        // only adjust ui when initTag is not 0
        if (mHostFragment.getInitTag() != 0) {
            mHostFragment.mAdPadDetailView.setVisibility(View.VISIBLE);
            mHostFragment.mBtnEnterScreenAd.setVisibility(View.VISIBLE);
        }

        mHostFragment.mLayoutScreenAd.setVisibility(View.VISIBLE);
        // Listeners are set only once a bitmap is shown, so clicks before loading have no ad
        // handler.
        mHostFragment.mLayoutScreenAd.setOnClickListener(this::onScreenAdClicked);

        mHostFragment.mBtnCloseScreenAd.setVisibility(View.VISIBLE);
        mHostFragment.mBtnCloseScreenAd.setOnClickListener(this::onScreenAdClosed);


        mHostFragment.mBtnEnterScreenAd.setOnClickListener(this::onScreenAdEnterClicked);

        if (mHostFragment.getPadFragment() != null) {
            // The show stat reports the pad fragment's last ad, not the bitmap.
            PostAdListUtil.reportScreenAdStat("SCREEN_AD_show", mHostFragment.getPadFragment().getLast2ShowScreenAd());
        }
    }

    private void onScreenAdClicked(View v) {
        // Clicks that come too fast are dropped.
        if (ClickChecker.instance().tooFast(v)) {
            return;
        }

        // Held in a local before resetLastScreenAd runs, so the click stat still reports the ad.
        AdvertisementImage advertisementImageScreen = null;

        PadFragment padFragment = mHostFragment.getPadFragment();
        if (padFragment != null && padFragment.getLast2ShowScreenAd() != null) {
            advertisementImageScreen = padFragment.getLast2ShowScreenAd();

            padFragment.onAdvertisementImageClick(advertisementImageScreen);
        }

        hideScreenAd();

        if (padFragment != null) {
            padFragment.resetLastScreenAd();
        }

        // This is reported even when no ad was found, with a null ad.
        PostAdListUtil.reportScreenAdStat("SCREEN_AD_clicked", advertisementImageScreen);
    }

    private void onScreenAdClosed(View v) {
        hideScreenAd();

        PadFragment padFragment = mHostFragment.getPadFragment();
        if (padFragment != null) {
            // The stat is reported before the reset so it still sees the ad.
            PostAdListUtil.reportScreenAdStat("SCREEN_AD_closed", padFragment.getLast2ShowScreenAd());
            padFragment.resetLastScreenAd();
        }
    }

    private void onScreenAdEnterClicked(View v) {
        hideScreenAd();

        mHostFragment.getPadFragment().resetLastScreenAd();

        StatisticsHelper.statisticsStatInfo("DevCardImageAdBtnClick", null);

        // After hiding the ad, this forwards the card's index to the host's enter control handler.
        mHostFragment.onEnterControlClick(mHostFragment.getIndex());

    }

    /**
     * Only the layout's visibility changes; the bitmap and listeners stay set on the views.
     */
    private void hideScreenAd() {
        if (mHostFragment.mLayoutScreenAd != null) {
            mHostFragment.mLayoutScreenAd.setVisibility(View.GONE);
        }
    }
}
