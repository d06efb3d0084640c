/*
 * Decides whether to show the one-time pull tip icon on a pad card, records when it was shown in
 * shared preferences, and hides it again after a short countdown. updatePullTip reads the host
 * fragment's pad data and both preference records, then either shows the icon, stores the time and
 * starts PullTipTimer, or hides it. When the timer finishes it posts MSG_PULL_TIP_TIMEOUT to the
 * handler, and handleMessage calls hidePullTip. onDestroy clears the handler and cancels the
 * timer, so a late finish posts nothing.
 */
package com.bravavia.device.biz.padsingle.pulltip;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.data.DataManager;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.view.impl.PadSingleFragment;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

import java.util.List;

public class PullTipPresenter extends BaseFragBizPresenter<PadSingleFragment, BaseFragBizModel>
        implements BaseOuterHandler.IMsgCallback {

    /**
     * Sent only by PullTipTimer.onFinish and handled in handleMessage.
     */
    private static final int MSG_PULL_TIP_TIMEOUT = 15;

    private BaseOuterHandler<PullTipPresenter> handler;
    private PullTipTimer pullTipTimer;

    public PullTipPresenter() {
        this.handler = new BaseOuterHandler<>(this);
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View view, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, view, savedInstanceState);
        updatePullTip();
    }

    @Override
    public void onDestroy() {
        // The handler is nulled here, and onFinish checks it for null, so a timer that finishes
        // after destruction does nothing.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }

        if (this.pullTipTimer != null) {
            this.pullTipTimer.cancel();
            this.pullTipTimer = null;
        }

        super.onDestroy();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PULL_TIP_TIMEOUT:
                hidePullTip();
                break;
            default:
                break;
        }
    }

    private void startPullTipTimer() {
        // Cancelling first keeps a single countdown, so repeated updatePullTip calls restart the
        // hide delay rather than stacking timers.
        if (this.pullTipTimer != null) {
            this.pullTipTimer.cancel();
            this.pullTipTimer = null;
        }

        // The total is 2000 ms with a 1000 ms interval; onTick is empty, so only the finish at
        // 2000 ms has an effect.
        this.pullTipTimer = new PullTipTimer(2000, 1000);
        this.pullTipTimer.start();
    }

    public void updatePullTip() {
        final PadBean currentPad = mHostFragment.getCurrentPad();
        final int index = mHostFragment.getIndex();
        final List<PadBean> padListData = mHostFragment.getPadData();
        // The per-user key is the shared prefix plus the stored userId, which defaults to 0 when
        // none is saved.
        final String uid = "ISFIRSTSHOWPULLTIP" + SPUtils.get(mContext, "userId", 0);
        String isFirstTime = (String) SPUtils.get(mContext, uid, "");
        String isFirstTime2 = (String) SPUtils.get(mContext, "ISFIRSTSHOWPULLTIP", "");
        // True when either record holds a time, meaning the tip was already shown; for example, an
        // empty per-user record with a stored shared time gives true and keeps the icon hidden.
        boolean isShowLeft = !(isFirstTime.isEmpty() && isFirstTime2.isEmpty());
        // move the per-user record to the shared key
        if (!isFirstTime.isEmpty() && isFirstTime2.isEmpty()) {
            SPUtils.remove(mContext , uid) ;
            SPUtils.put(mContext , "ISFIRSTSHOWPULLTIP",isFirstTime);
        }

        ImageView mIconPullTip = mHostFragment.mIconPullTip;
        LinearLayout mPadDetailView = mHostFragment.mPadDetailView;

        if (currentPad == null || padListData == null || padListData.size() == 0) {
            // With no pads, the icon changes only for a logged-in user; otherwise its visibility
            // is left as it was.
            if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
                if (!isShowLeft && mHostFragment.getPadFragment().isShowAd()) {
                    if (mIconPullTip != null) {
                        mIconPullTip.setVisibility(View.VISIBLE);
                    }
                    String time = TimeUtil.LongToDate(System.currentTimeMillis());
                    // Storing the time makes the next call compute isShowLeft as true, so the tip
                    // appears once.
                    SPUtils.put(mContext, "ISFIRSTSHOWPULLTIP", time);

                    startPullTipTimer();
                } else {
                    if (mIconPullTip != null) {
                        mIconPullTip.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Only the card at index 0 can show the tip; every other index hides it.
            if (index == 0) {
                if (!isShowLeft && mHostFragment.getPadFragment().isShowAd()) {
                    if (mIconPullTip != null) {
                        mIconPullTip.setVisibility(View.VISIBLE);
                    }
                    String time = TimeUtil.LongToDate(System.currentTimeMillis());
                    SPUtils.put(mContext, "ISFIRSTSHOWPULLTIP", time);
                    startPullTipTimer();
                } else {
                    if (mIconPullTip != null) {
                        mIconPullTip.setVisibility(View.GONE);
                    }
                }
            } else {
                if (mIconPullTip != null) {
                    mIconPullTip.setVisibility(View.GONE);
                }
            }
            // The detail view is made visible only when pads exist.
            if (mPadDetailView != null) {
                mPadDetailView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hidePullTip() {
        // Reached from the timer through the handler, so the fragment may already be gone.
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }

        ImageView mIconPullTip = mHostFragment.mIconPullTip;
        if (mIconPullTip != null) {
            mIconPullTip.setVisibility(View.GONE);
        }
    }

    private class PullTipTimer extends CountDownTimer {
        PullTipTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (!LifeCycleChecker.isFragmentSurvival(mHostFragment) || handler == null) {
                return;
            }
            Message msg = new Message();
            msg.what = MSG_PULL_TIP_TIMEOUT;
            handler.sendMessage(msg);
        }
    }

}
