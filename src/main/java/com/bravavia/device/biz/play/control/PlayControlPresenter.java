/*
 * Switches the play fragment's controls between a normal, full-content layout and a professional
 * layout whose toolbar entries depend on the pad type. Both methods set the fragment's fields
 * directly and apply the same watch-count rule. The count is hidden when isShareScreen is 0 and
 * shown when it is non-zero and the mount state is null or 2. In any other case it is left
 * unchanged.
 */
package com.bravavia.device.biz.play.control;

import android.view.View;

import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.R;
import com.bravavia.device.view.impl.SwPlayFragment;

/**
 * 播放控件
 */
public class PlayControlPresenter extends BaseFragBizPresenter<SwPlayFragment, BaseFragBizModel> {
    private int state = 0;

    /**
     * 应用普通样式
     */
    public void applyNormalLayout() {
        // true lets the play content fill the layout; the professional layout passes false.
        mHostFragment.devicePlayLayout.setFullyContent(true);
        mHostFragment.mProfessionalWatchNum.setVisibility(View.GONE);
        if (mHostFragment.dataHolder().isShareScreen == 0){
            mHostFragment.mNormalWatchNum.setVisibility(View.GONE);
        } else {
            // Example: isShareScreen 1 with mount state 1 leaves mNormalWatchNum at whatever
            // visibility it already had.
            if (mHostFragment.getMountState() == null || mHostFragment.getMountState().intValue() == 2) {
                mHostFragment.mNormalWatchNum.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 应用专业样式
     */
    public void applyProfessionalLayout() {
        // The play mask is hidden only here; applyNormalLayout does not touch it.
        mHostFragment.mMaskPlay.setVisibility(View.GONE);
        mHostFragment.devicePlayLayout.setFullyContent(false);
        mHostFragment.mNormalWatchNum.setVisibility(View.GONE);
        // Only an exact "IOS" pad type gets the keyboard and reboot entries. Any other value, null
        // included, gets the more, recent-task, back, volume and divider controls instead.
        if ("IOS".equals(mHostFragment.dataHolder().mPadType)) {
            mHostFragment.ivProfessionalHome.setImageResource(R.drawable.device_icon_ios_professional_home);
            mHostFragment.mLLKeyboardProfessional.setVisibility(View.VISIBLE);
            mHostFragment.mLLRebootProfessional.setVisibility(View.VISIBLE);
            mHostFragment.mLLMoreProfessional.setVisibility(View.GONE);
            mHostFragment.mLayoutRecentTask.setVisibility(View.GONE);
            mHostFragment.mProfessionalBack.setVisibility(View.GONE);
            mHostFragment.mIvAddVoice.setVisibility(View.GONE);
            mHostFragment.mIvDelVoive.setVisibility(View.GONE);
            mHostFragment.vLine.setVisibility(View.GONE);
            mHostFragment.mIvProfessionalExit.setImageResource(R.drawable.device_icon_ios_professional_exit);
        } else {
            mHostFragment.ivProfessionalHome.setImageResource(R.drawable.device_home_icon);
            mHostFragment.mLLKeyboardProfessional.setVisibility(View.GONE);
            mHostFragment.mLLRebootProfessional.setVisibility(View.GONE);
            mHostFragment.mLLMoreProfessional.setVisibility(View.VISIBLE);
            mHostFragment.mLayoutRecentTask.setVisibility(View.VISIBLE);
            mHostFragment.mProfessionalBack.setVisibility(View.VISIBLE);
            mHostFragment.mIvAddVoice.setVisibility(View.VISIBLE);
            mHostFragment.mIvDelVoive.setVisibility(View.VISIBLE);
            mHostFragment.vLine.setVisibility(View.VISIBLE);
            mHostFragment.mIvProfessionalExit.setImageResource(R.drawable.device_exit_icon);
        }
        if (mHostFragment.dataHolder().isShareScreen == 0){
            mHostFragment.mProfessionalWatchNum.setVisibility(View.GONE);
        } else {
            if (mHostFragment.getMountState() == null || mHostFragment.getMountState().intValue() == 2) {
                mHostFragment.mProfessionalWatchNum.setVisibility(View.VISIBLE);
            }
        }
    }
}
