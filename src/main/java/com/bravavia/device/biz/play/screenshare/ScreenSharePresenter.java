/*
 * Shows the screen-share viewer count in the play fragment's two watch-number views and polls for
 * it. A request starts at view creation when isShareScreen is non-zero, and the model hands the
 * result to applyShareInfo. Version 2 shows shareNumber and starts a one-shot CountDownTimer whose
 * onFinish issues the next request, so each response schedules the next poll. A null result or any
 * other version sets version 1; applyShareInfo then starts no timer, and only updateWatchNum
 * writes counts. Error codes restart a 3000 ms timer only in version 2, and a logout shows the
 * message, opens login and finishes the activity.
 */
package com.bravavia.device.biz.play.screenshare;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.bravavia.basic.bean.ScreenShareInfo;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * ScreenSharePresenter — 共享屏幕业务
 */
public class ScreenSharePresenter extends BaseFragBizPresenter<SwPlayFragment, ScreenShareModel> {

    /**
     * Starts at 1; updateWatchNum writes counts only while it is 1.
     */
    private int shareVersion = 1;

    private RefreshTimer refreshTimer;

    @Override
    protected ScreenShareModel getBizModel() {
        // The model instance comes from createBizModel, so overriding that method changes which
        // model is used.
        return createBizModel();
    }

    protected ScreenShareModel createBizModel() {
        return new ScreenShareModel();
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View contentView, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, contentView, savedInstanceState);
        if (mHostFragment.dataHolder().isShareScreen != 0) {
            requestShareNumber();
        }
    }

    @Override
    public void onDestroy() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onDestroy();
    }

    public void updateWatchNum(int watchnum) {
        // Negative counts are shown as 0, so -3 displays "0".
        int num = Math.max(watchnum, 0);
        if (shareVersion == 1) {
            mHostFragment.mNormalWatchNum.setText(num + "");
            mHostFragment.mProfessionalWatchNum.setText(num + "");
        }
    }

    void applyShareInfo(ScreenShareInfo shareInfo) {
        if (shareInfo != null) {
            // The null check comes before the comparison because unboxing a null Integer would
            // throw.
            if (shareInfo.getShareScreenVersion() != null && shareInfo.getShareScreenVersion() == 2) {
                shareVersion = 2;
                // The count is written only when both views exist and the fragment survives; the
                // version and the timer are updated regardless.
                if (shareInfo.getShareNumber() != null
                        && mHostFragment.mNormalWatchNum != null
                        && mHostFragment.mProfessionalWatchNum != null
                        && LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
                    mHostFragment.mNormalWatchNum.setText(shareInfo.getShareNumber() + "");
                    mHostFragment.mProfessionalWatchNum.setText(shareInfo.getShareNumber() + "");
                }
                // The server frequency is used as the timer length in milliseconds;
                // startRefreshTimer replaces values under 500 with 3000.
                if (shareInfo.getFrequency() != null) {
                    startRefreshTimer(shareInfo.getFrequency());
                } else {
                    startRefreshTimer(3000);
                }
            } else {
                shareVersion = 1;
            }
        } else {
            shareVersion = 1;
        }
    }

    void exitToLogin(String msg) {
        if (mHostFragment.getActivity() == null || mContext == null) {
            return;
        }
        ToastHelper.show(msg);
        GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
        mHostFragment.finishActivity();
    }

    void resumeRefresh(String msg) {
        // A version-1 error schedules nothing, so polling stops there.
        if (mHostFragment.dataHolder().isShareScreen != 0) {
            if (shareVersion == 2) {
                startRefreshTimer(3000);
            }
        }
    }

    private void requestShareNumber() {
        mModel.fetchShareNumber(mHostFragment.dataHolder().mPadCode);
    }

    private void startRefreshTimer(Integer interval) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        // A frequency of 200 becomes 3000 ms, while 800 is kept.
        if (interval < 500) {
            interval = 3000;
        }
        // Cancelling the earlier timer keeps at most one poll pending.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        // With millisInFuture equal to the interval, onFinish fires once, interval milliseconds
        // after start.
        refreshTimer = new RefreshTimer(interval, interval);
        refreshTimer.start();
    }

    private class RefreshTimer extends CountDownTimer {

        RefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // unused
        }

        @Override
        public void onFinish() {
            // No request is made once the host is gone.
            if (!isHostSurvival()) {
                return;
            }
            // If sharing has been switched off, polling ends here.
            if (mHostFragment.dataHolder().isShareScreen != 0) {
                requestShareNumber();
            }
        }
    }
}
