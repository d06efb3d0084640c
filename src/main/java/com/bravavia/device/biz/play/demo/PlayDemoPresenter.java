/*
 * Adds the pad grade "4" trial-play behaviour to the play fragment. When attached, it copies the
 * cloud game's user and session ids into the data holder. For one game package it overlays a mask
 * on the play container and resizes that mask when the container width changes. It also runs a
 * countdown that closes the fragment when the trial time ends. The mask manager is created on
 * resume from a posted task and dropped in onDestroy, and the layout listener does nothing until
 * the manager exists.
 */
package com.bravavia.device.biz.play.demo;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.bravavia.basic.bean.CloudGameBean;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.helper.PlayDemoMaskManager;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.DpiHelper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class PlayDemoPresenter extends BaseFragBizPresenter<SwPlayFragment, BaseFragBizModel> {

    private PlayDemoTimer timer;
    private PlayDemoMaskManager screenLayout = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs at attach so the ids are already in the data holder when the play presenter builds
        // its login parameters from userId and sessionId.
        saveUserInfo();
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View rootView, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, rootView, savedInstanceState);
        addLayoutListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        String padGrade = mHostFragment.dataHolder().mPadGrade;
        CloudGameBean bean = mHostFragment.dataHolder().mCloudGameBean;
        // Only the grade "4" demo of this package gets a mask; a grade "4" pad without a cloud
        // game bean gets no mask.
        if("4".equals(padGrade) && bean != null && "com.tencent.tmgp.dnf".equals(bean.getPackageName()) ){
            //屏幕布局
            postScreenSetup();
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the mask manager makes the layout listener return early; the timer is cancelled
        // so onFinish cannot close the fragment after destruction.
        screenLayout = null;
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        super.onDestroy();
    }


    /**
     * 是否是体验人 4
     */
    public boolean isPadGradeFour() {
        return "4".equals(mHostFragment.dataHolder().mPadGrade);
    }

    public void startPlayDemoTimer() {
        // Any running timer is cancelled first, so only one countdown is active. getControlTime is
        // in seconds: a value of 300 gives a 300000 ms countdown ticking every second. The cloud
        // game bean must be set before this call.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        Rlog.d("playDemo", "PlayDemoTimer  control time:" + mHostFragment.dataHolder().mCloudGameBean.getControlTime());
        this.timer = new PlayDemoTimer(mHostFragment.dataHolder().mCloudGameBean.getControlTime() * 1000L, 1000L);
        this.timer.start();
    }

    /**
     * 保存UserId
     */
    private void saveUserInfo() {
        String padGrade = mHostFragment.dataHolder().mPadGrade;
        CloudGameBean mCloudGameBean = mHostFragment.dataHolder().mCloudGameBean;
        if (mCloudGameBean != null && "4".equals(padGrade)) {
            mHostFragment.dataHolder().userId = mCloudGameBean.getUserId();
            mHostFragment.dataHolder().sessionId = mCloudGameBean.getSessionId();
            Rlog.d("playDemo","userId:" +mHostFragment.dataHolder().userId);
            Rlog.d("playDemo","sessionId:" +mHostFragment.dataHolder().sessionId);
        }
    }

    //容器宽度变化时更新遮罩尺寸
    private void addLayoutListener() {
        mHostFragment.mPlayContainer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                this.onPlayContainerLayout(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
    }

    private void onPlayContainerLayout(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)
                || mHostFragment.mPlayContainer == null || screenLayout == null) {
            return;
        }
        // Only a changed right edge after the first layout triggers a resize, because the first
        // pass has oldRight 0; a width change from 1080 to 2340 resizes the mask to the
        // container's current width and height.
        if (right != oldRight && oldRight != 0) {
            Rlog.d("PlayDemoPresenter", "setRootView");
            screenLayout.updateScreenSize(mHostFragment.mPlayContainer.getWidth(), mHostFragment.mPlayContainer.getHeight());
        }
    }

    private void postScreenSetup() {
        if (this.mHostFragment.getActivity() == null) {
            return;
        }
        // Posted to the decor view so the container is measured on a later main-thread pass rather
        // than during onResume, when its width and height can still be 0.
        this.mHostFragment.getActivity().getWindow().getDecorView().post(() ->
                this.setupScreen()
        );
    }

    private void setupScreen() {
        if (mHostFragment.mPlayContainer == null) {
            return;
        }
        // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
        // alone.
        if (mHostFragment.getActivity() == null || mHostFragment.getActivity().isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mHostFragment.getActivity().isDestroyed())) {
            return;
        }
        int[] playSize = new int[2];
        DpiHelper.getScreenDimension(mHostFragment.getActivity(), playSize);
        int containerHeight = mHostFragment.mPlayContainer.getHeight();
        int containerWidth = mHostFragment.mPlayContainer.getWidth();
        // The host and a new mask manager both get the container's current size; every resume that
        // reaches here replaces screenLayout with a new manager.
        mHostFragment.updateScreenSize(containerWidth, containerHeight);
        this.screenLayout = new PlayDemoMaskManager(this.mContext, mHostFragment.mPlayContainer, containerWidth, containerHeight);
        this.screenLayout.addMask(540, 1110, 45, 172);
    }

    private class PlayDemoTimer extends CountDownTimer {

        PlayDemoTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // The countdown can outlive the fragment, so the toast and finish are skipped once the
            // host is gone.
            if (!isHostSurvival()) {
                return;
            }
            Rlog.d("playDemo", "Play Demo Timer exit");
            ToastHelper.show("试玩时间已到，退出控制", mHostFragment.getDirection());
            mHostFragment.finish();
        }
    }
}
