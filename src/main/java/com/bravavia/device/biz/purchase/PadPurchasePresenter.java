/*
 * Turns the page after the last pad into an add-pad page for a logged-in user: it hides the
 * screenshot, shows an add icon and a buy button, shows or hides the iOS purchase entry together
 * with a matching bottom margin, pulses a mask with a scale animation and disables the controls.
 * updateView is the only public entry point. Each private step reads its views from the host
 * fragment and skips its work when a view it needs is null.
 */
package com.bravavia.device.biz.purchase;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.R;
import com.bravavia.device.global.GlobalDeviceState;
import com.bravavia.device.view.impl.PadSingleFragment;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.DisplayUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

public class PadPurchasePresenter  extends BaseFragBizPresenter<PadSingleFragment, BaseFragBizModel> {
    
    /**
     * Worked example: with three pads at indices 0 to 2, index 3 equals the list size and selects
     * the add-pad page; any other index leaves the view unchanged.
     */
    public void updateView() {
        boolean isLoggedIn = !DataManager.instance().getSpFetcher().isUserNotLogin();
        int index = mHostFragment.getIndex();
        // An index of -1 means the fragment has no position.
        boolean hasPosition = index != -1;
        List<PadBean> padDataList = mHostFragment.getPadData();
        
        // The page right after the last pad is the "add pad" page
        if (isLoggedIn && hasPosition && padDataList != null && index == padDataList.size()) {
            hideScreenshot();
            setupAddPadTip();
            setupBuyCloudPhone();
            setupIosPurchaseEntry();
            startMaskAnimation();
            mHostFragment.setControlEnabled(false);
        }
    }
    
    private void hideScreenshot() {
        if (mHostFragment.mScreenShotIv != null) {
            mHostFragment.mScreenShotIv.setVisibility(View.GONE);
        }
    }
    
    private void setupAddPadTip() {
        // All three views must be present even though mTvFunction is not touched here; if any one
        // is null the tip is left as it was.
        if (mHostFragment.mImgTips != null && mHostFragment.mTvTips != null && mHostFragment.mTvFunction != null) {
            mHostFragment.mTvTips.setVisibility(View.GONE);
            Rlog.d("PadPurchasePresenter","mTvTips is set gone!");
            mHostFragment.mImgTips.setVisibility(View.VISIBLE);
            mHostFragment.mImgTips.setImageResource(R.drawable.device_icon_add_pad);
            // A static method reference works here because the handler uses no presenter state.
            mHostFragment.mImgTips.setOnClickListener(PadPurchasePresenter::onAddPadTipClick);
        }
    }
    
    private static void onAddPadTipClick(View view) {
        if (ClickUtil.isFastDoubleClick()) return;
            ToastHelper.show("功能暂未开发");
    }
    
    private void setupBuyCloudPhone() {
        if (mHostFragment.mTvFunction == null) {
            return;
        }
        mHostFragment.mTvFunction.setVisibility(View.VISIBLE);
        mHostFragment.mTvFunction.setText("购买云手机");
        mHostFragment.mTvFunction.setOnClickListener(PadPurchasePresenter::onBuyCloudPhoneClick);
    }
    
    private static void onBuyCloudPhoneClick(View view) {
        if (ClickUtil.isFastDoubleClick()) return;
            ToastHelper.show("功能暂未开发");
    }
    
    private void setupIosPurchaseEntry() {
        if (mHostFragment.mIvIosPurchaseEntry == null) {
            return;
        }
        
        // The same flag drives both the entry's visibility and the pad view's bottom margin, and
        // adjustPadLayout runs even when the entry is hidden, so the margin is reset to 0.
        boolean isIosEntryEnabled = GlobalDeviceState.getInstance().isIosPurchaseEntryEnabled();
        if (isIosEntryEnabled) {
            mHostFragment.mIvIosPurchaseEntry.setVisibility(View.VISIBLE);
            mHostFragment.mIvIosPurchaseEntry.setOnClickListener(this::onIosPurchaseClick);
        } else {
            mHostFragment.mIvIosPurchaseEntry.setVisibility(View.GONE);
        }
        
        adjustPadLayout(isIosEntryEnabled);
    }
    
    private void onIosPurchaseClick(View view) {
        // The statistics event is recorded before the purchase screen is launched with fixed type
        // and source strings.
        StatisticsHelper.statisticsStatInfo("padListBottomToIOSPurchase", "");
        GlobalJumpUtil.launchPurchase(mHostFragment.getActivity(),
                "IOS", "DevListToPurchaseNewIOS");
    }
    
    private void adjustPadLayout(boolean isIosEntryEnabled) {
        // Needs both the pad fragment and the pad view; the cast below assumes the pad view's
        // layout params are RelativeLayout params.
        if (mHostFragment.getPadFragment() == null || mHostFragment.mRltPadView == null) {
            return;
        }
        
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHostFragment.mRltPadView.getLayoutParams();
        // 75 dp is converted to pixels for the current screen, for example 150 px at density 2.0,
        // leaving room for the iOS entry below the pad.
        layoutParams.bottomMargin = isIosEntryEnabled ? DisplayUtil.dip2px(mHostFragment.getActivity(), 75) : 0;
        mHostFragment.mRltPadView.setLayoutParams(layoutParams);
        
        if (mHostFragment.mIvIosPurchaseEntry != null) {
            mHostFragment.mIvIosPurchaseEntry.setVisibility(isIosEntryEnabled ? View.VISIBLE : View.GONE);
        }
    }
    
    private void startMaskAnimation() {
        if (mHostFragment.ivMask == null || mHostFragment.ivIconBgFrame == null) {
            return;
        }
        
        // Scales from 80% to 120% about the view's centre, since each pivot is 0.5 of the view's
        // own size. Each pass lasts 500 ms and reverses indefinitely, so one full pulse takes 1 s.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
            0.8f, 1.2f, 
            0.8f, 1.2f, 
            Animation.RELATIVE_TO_SELF, 
            0.5f, 
            Animation.RELATIVE_TO_SELF, 
            0.5f);
            
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        
        // The mask is made visible first so its animation can be seen.
        mHostFragment.ivMask.setVisibility(View.VISIBLE);
        // One animation instance drives both views, so the frame and the mask pulse in step.
        mHostFragment.ivIconBgFrame.startAnimation(scaleAnimation);
        mHostFragment.ivMask.startAnimation(scaleAnimation);
    }
}
