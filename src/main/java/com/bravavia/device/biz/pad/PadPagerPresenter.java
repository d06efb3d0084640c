/*
 * Sets up and drives the vertical page layout of the pad screen. Once the host fragment's view
 * exists, it builds a PadVerticalPagerManager from the fragment's root pager layout, manage area
 * and ad list, and configures that layout. It also registers a listener that fades the first page
 * while scrolling. On each page selection, that listener locks or unlocks horizontal swiping of
 * the fragment's view pager and toggles the manage button. The remaining methods forward layout
 * type, ad visibility and scroll requests to the manager or layout, and return defaults while the
 * manager is not created yet.
 */
package com.bravavia.device.biz.pad;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.global.GlobalDeviceState;
import com.bravavia.device.helper.PadVerticalPagerManager;
import com.bravavia.device.view.impl.PadFragment;
import com.bravavia.device.widget.DeviceRelativeLayout;
import com.jalvinia.verticalpagerlayout.PageScrollListener;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.InnerRecyclerView;

public class PadPagerPresenter extends BaseFragBizPresenter<PadFragment, BaseFragBizModel> {
    /**
     * Static, so every instance shares it; it is only read when the layout is configured in
     * initPagerManager.
     */
    private static float touchSlopScale = 1f;

    /**
     * Null until onCreateView runs initPagerManager, which is why most accessors below check it
     * first.
     */
    private PadVerticalPagerManager pagerManager;

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View rootView, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, rootView, savedInstanceState);

        // Placed after super.onCreateView because the manager is built from the host fragment's
        // view fields.
        initPagerManager();
    }

    public void setViewPagerChanged(boolean isChanged) {
        pagerManager.setViewPagerChanged(isChanged);
    }

    private void initPagerManager() {
        // The manager and this presenter act on the same three host views, so changes made through
        // either are visible to both.
        pagerManager = new PadVerticalPagerManager(mHostFragment.dplPadRootLayout, mHostFragment.drlManage, mHostFragment.irvAd);
        mHostFragment.dplPadRootLayout.setIsLastItemBottomSticky(false);
        // 往上滑的倍数，增拉高度
        mHostFragment.dplPadRootLayout.setTouchSlopSclae(touchSlopScale);
        // 设置 最下面 一个 item 没有 吸底效果
        mHostFragment.dplPadRootLayout.setIsLastItemBottomSticky(false);
        // 设置默认滚动到的item position
        mHostFragment.dplPadRootLayout.setDefaultSelectedItem(1);
        // 设置 滚动监听
        mHostFragment.dplPadRootLayout.addPageScrollListener(new PageScrollListener() {
            @Override
            public void onPageScrolled(View view, int i, float progress) {
                // Only page 0 fades: its alpha tracks the scroll progress, so a progress of 0.5
                // gives an alpha of 0.5. Other pages are never touched.
                if (i == 0 && view != null) {
                    view.setAlpha(progress);
                }
            }

            @Override
            public void onPageSelected(View view, int i) {
                // Without a view pager, or while the user is not logged in, selection changes
                // leave the slide state and the manage button as they were.
                if (mHostFragment.mViewPager == null) {
                    return;
                }

                if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                    return;
                }

                // 处理viewpager滚动问题
                if (view instanceof DeviceRelativeLayout) {
                    Rlog.e("VerticalPagerLayout", "mViewPager.setSlide(false);");
                    // On the device page, horizontal paging is switched off and the manage button
                    // state set to true; any other page turns paging back on and sets the button
                    // state to false.
                    mHostFragment.mViewPager.setSlide(false);
                    mHostFragment.setManageBtnState(true);
                } else {
                    Rlog.e("VerticalPagerLayout", "mViewPager.setSlide(true);");
                    mHostFragment.mViewPager.setSlide(true);
                    mHostFragment.setManageBtnState(false);
                }
                // InnerRecyclerView  显示的是广告列表，统计打开事件
                if (view instanceof InnerRecyclerView) {
                    // Checked separately from the branch above, so the event fires every time the
                    // ad list page is selected.
                    StatisticsHelper.statisticsStatInfo("listAdAllOpen", null);
                }
            }
        });
    }

    /**
     * Combines the global pad-normal flag and the host's ad-list check into a layout type through
     * RenewalStateHelper. If called before onCreateView, the type is computed but not applied.
     */
    public void updateLayoutType() {
        boolean isPadNormal = GlobalDeviceState.getInstance().isPadNormal();

        boolean isAdvertiseNormal = mHostFragment.checkAdvertiseListEmpty();

        int type = RenewalStateHelper.resolveRenewalState(mHostFragment, mHostFragment.mViewPager, isPadNormal, isAdvertiseNormal);

        if (pagerManager != null) {
            pagerManager.setLayoutType(type);
        }
    }

    /**
     * 是否显示广告
     *
     * @param isShowAd ture : 显示广告 ， false：关闭广告
     */
    public void setShowAd(boolean isShowAd) {
        // Ignored unless both the host layout and the manager exist.
        if (mHostFragment.dplPadRootLayout != null && pagerManager != null) {
            pagerManager.setShowAd(isShowAd);
        }
    }

    /**
     * Counts as expanded only for TYPE_AD or TYPE_ALL; returns false before the manager is
     * created.
     */
    public boolean isExpandedLayout() {
        if (pagerManager != null) {
            int type = pagerManager.getCurrentLayoutType();
            return type == PadVerticalPagerManager.TYPE_AD || type == PadVerticalPagerManager.TYPE_ALL;
        }
        return false;
    }

    public int getCurrentLayoutType() {
        if (pagerManager != null) {
            return pagerManager.getCurrentLayoutType();
        }
        // Returned while the manager has not been created yet.
        return 0;
    }

    public int getLastSelectedItemIndex() {
        // Reads the host layout directly, with no null check, so it expects the fragment view to
        // exist.
        return mHostFragment.dplPadRootLayout.getLastSelectedItemIndex();
    }

    public void scrollToItem(int index, boolean isSmoothScroll) {
        // Passes the request straight to the host layout; index and smooth flag are not checked
        // here.
        mHostFragment.dplPadRootLayout.scrollToItem(index, isSmoothScroll);
    }
}
