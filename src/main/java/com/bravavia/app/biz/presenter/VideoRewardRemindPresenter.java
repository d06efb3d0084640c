package com.bravavia.app.biz.presenter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bravavia.app.R;
import com.bravavia.app.activity.MainActivity;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;

/**
 * 视频领取红豆提醒: after a reward video in a tab page, shows "恭喜您已获得N" 红豆 over the main
 * screen for two seconds.
 */
public class VideoRewardRemindPresenter extends BaseActBizPresenter<MainActivity, BaseActBizModel> {

    static final long SHOW_TIME_MILLIS = 2000;

    /**
     * This handler is bound to the main looper, so the hide runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideTip = new Runnable() {
        @Override
        public void run() {
            hideRewardTip();
        }
    };

    /**
     * @param rewardCount number of 红豆 granted; a later call restarts the two seconds.
     */
    public void showRewardTip(int rewardCount) {
        if (!isHostSurvival() || mHostActivity.mLayoutVideoReward == null) {
            return;
        }
        // A layout without the description view still shows the tip, just without the count.
        TextView desc = (TextView) mHostActivity.findViewById(R.id.tvRewardDesc);
        if (desc != null) {
            desc.setText("恭喜您已获得" + rewardCount);
        }
        if (mHostActivity.mTvReward != null) {
            mHostActivity.mTvReward.setText("红豆");
        }
        mHostActivity.mLayoutVideoReward.setVisibility(View.VISIBLE);
        // Any pending hide is dropped first, so only one hide is ever queued and each call gets a
        // full two seconds.
        handler.removeCallbacks(hideTip);
        handler.postDelayed(hideTip, SHOW_TIME_MILLIS);
    }

    private void hideRewardTip() {
        if (isHostSurvival() && mHostActivity.mLayoutVideoReward != null) {
            mHostActivity.mLayoutVideoReward.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The pending hide is removed so it cannot run against a destroyed host.
        handler.removeCallbacks(hideTip);
        super.onDestroy();
    }
}
