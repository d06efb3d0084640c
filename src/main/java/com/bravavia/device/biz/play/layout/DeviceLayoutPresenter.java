/*
 * Keeps the device play layout at a fixed 720 by 1280 aspect when the full-screen preference is
 * off. A layout-change listener on the parent view, registered in onCreateView, reapplies that
 * size when the bottom edge moves after a first layout, then posts a requestLayout.
 * adjustLayoutSize fits the aspect into the screen minus the virtual bar. When the layout is not
 * fully content, it also subtracts the side menu and the top and bottom bars, then adds them back
 * to the final size.
 */
package com.bravavia.device.biz.play.layout;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.bizlibrary.widget.UIUtils;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.DisplayUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

public class DeviceLayoutPresenter extends BaseFragBizPresenter<SwPlayFragment, BaseFragBizModel> {

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View parent, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);

        registerLayoutListener(parent);
    }

    public void applyFullScreenSetting() {
        // The preference defaults to true, so with nothing stored no resize happens and the layout
        // keeps its current params.
        if (!(boolean) CCSPUtil.get(mContext, "fully_screen_show", true)) {
            adjustLayoutSize(720, 1280);
        }
    }

    private void registerLayoutListener(View parent) {
        parent.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                DeviceLayoutPresenter.this.onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
    }

    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // An oldBottom of 0 means there was no earlier layout, so the first pass is skipped; only
        // a changed bottom edge triggers work.
        if (bottom != oldBottom && oldBottom != 0) {
            if (!LifeCycleChecker.isFragmentSurvival(mHostFragment) || mHostFragment.devicePlayLayout == null) {
                return;
            }
            applyFullScreenSetting();
            // Posted to run after the current layout pass, so the survival and null checks are
            // repeated when it runs.
            mHostFragment.devicePlayLayout.post(() -> DeviceLayoutPresenter.this.requestLayoutSafely());
        }
    }

    private void requestLayoutSafely() {
        if (LifeCycleChecker.isFragmentSurvival(mHostFragment) && mHostFragment.devicePlayLayout != null) {
            mHostFragment.devicePlayLayout.requestLayout();
        }
    }

    private void adjustLayoutSize(int padWidth, int padHeight) {
        if (mHostFragment.devicePlayLayout == null) {
            return;
        }
        int screenWidth = DisplayUtil.getScreenWidth(SingletonHolder.APPLICATION);
        int screenHeight = UIUtils.getScreenHeightWithVirtualKeyboard(SingletonHolder.APPLICATION) - UIUtils.getVirtualBarHeight(SingletonHolder.APPLICATION);
        Rlog.d("screen_size", "VirtualBarHeight=" + UIUtils.getVirtualBarHeight(SingletonHolder.APPLICATION) + "_");
        // For 720 by 1280 this is 0.5625.
        float padRatio = padWidth / (float) padHeight;
        ViewGroup.LayoutParams params = mHostFragment.devicePlayLayout.getLayoutParams();
        if (mHostFragment.devicePlayLayout.isFullyContent()) {
            // A screen no wider than the pad aspect fits by width: 1080 by 2000 (0.54) becomes
            // 1080 by 1920. A wider screen, 1200 by 1920 (0.625), fits by height and also gives
            // 1080 by 1920.
            if (((float) screenWidth) / screenHeight <= padRatio)//以宽为基准计算高
            {
                params.width = screenWidth;
                params.height = (int) (((float) screenWidth) / padRatio);
            } else//以高为基准计算宽
            {
                params.height = screenHeight;
                params.width = (int) (((float) screenHeight) * padRatio);
            }
        } else {

            int mMenuWidth = mHostFragment.devicePlayLayout.getBroadsideMenuWidth();
            int mNaviHeight = mHostFragment.devicePlayLayout.getTopMenuHeight();
            int mTabsHeight = mHostFragment.devicePlayLayout.getBottomBarHeight();

            screenWidth -= mMenuWidth;
            // Example: screen 1080 by 2000, menu 0, top 100 and bottom 100 leave 1080 by 1800
            // (0.6). The height branch then gives height 2000 and width (int)(1800 × 0.5625) =
            // 1012.
            screenHeight -= mNaviHeight + mTabsHeight;

            if (((float) screenWidth) / screenHeight <= padRatio)
            {
                params.width = screenWidth + mMenuWidth;
                params.height = (int) (((float) screenWidth) / padRatio + mNaviHeight + mTabsHeight);
            } else
            {
                params.height = screenHeight + mNaviHeight + mTabsHeight;
                params.width = (int) (((float) screenHeight) * padRatio + mMenuWidth);
            }
        }
        // In the non-full branch the logged screen sizes are the reduced ones, not the physical
        // screen.
        Rlog.d("screen_size", "screenWidth=" + screenWidth + ",screenHeight=" + screenHeight + ",params.width=" + params.width
                + ",params.height=" + params.height);
        // The params object was changed in place, and setting it back makes the view lay out again
        // at the new size.
        mHostFragment.devicePlayLayout.setLayoutParams(params);
    }
}
