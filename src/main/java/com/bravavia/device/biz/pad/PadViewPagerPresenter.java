/*
 * Drives the pad page's ViewPager. It builds one argument Bundle per page, passes them to a
 * fragment pager adapter, picks the starting page and reacts to page changes. initViewPager
 * rebuilds pageArgs from the login state, the optional header page and the host's pad list, then
 * creates the adapter or updates the existing one. A page can be selected directly or through
 * onPageSelected; either way the presenter updates the indicator, stores the index in
 * UploadFileManager, sets the current pad and refreshes the host's panels. Scroll state is tracked
 * so that the root layout's vertical move stays disabled while the pager is dragging or settling.
 */
package com.bravavia.device.biz.pad;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.bizlibrary.widget.PadListPageTransformer;
import com.bravavia.device.R;
import com.bravavia.device.UploadFileManager;
import com.bravavia.device.adapter.PadFragmentPagerAdapter2;
import com.bravavia.device.global.GlobalDeviceState;
import com.bravavia.device.view.impl.PadFragment;
import com.bravavia.device.view.impl.PadSingleFragment;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备页的ViewPager操作，包括{@link android.support.v4.view.ViewPager}及其逻辑
 */

public class PadViewPagerPresenter extends BaseFragBizPresenter<PadFragment,
        BaseFragBizModel> {

    /**
     * 每页的参数Bundle
     */
    @NonNull
    private List<Bundle> pageArgs = new ArrayList<>();

    /**
     * 设备
     */
    private PadBean pad;

    /**
     * 是否在滑动
     */
    private boolean scrolling = false;

    /**
     * 最后一次滑动的时间
     */
    private long lastScrollTime = 0;

    /**
     * Set once initViewPager has rebuilt the page list. isInitialized reports it, and nothing in
     * this class resets it.
     */
    private boolean viewPagerReady = false;

    /**
     * Created lazily by setupAdapter and reused on later rebuilds; onDestroy clears its state and
     * drops it.
     */
    private PadFragmentPagerAdapter2 pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Rlog.d("PadViewPagerPresenter", "onCreate, " + PadViewPagerPresenter.this
                .hashCode());
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View containerView,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, containerView, savedInstanceState);

        Rlog.d("PadViewPagerPresenter", "onCreateView, " + PadViewPagerPresenter
                .this.hashCode());
        if (mHostFragment.mViewPager == null) {
            return;
        }
        // The listener is added on each view creation. It handles selection, fling correction and
        // vertical-move locking.
        mHostFragment.mViewPager.setPageTransformer(true, new PadListPageTransformer());
        mHostFragment.mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pager is rebuilt on resume only when the host's checkJustSetPadLayoutParams returns
        // true.
        if (mHostFragment.checkJustSetPadLayoutParams()) {
            initViewPager();
        }
    }

    @Override
    public void onDestroy() {
        Rlog.d("PadViewPagerPresenter", "onDestroy, " + PadViewPagerPresenter.this
                .hashCode());
        if (pagerAdapter != null) {
            pagerAdapter.clearState();
            pagerAdapter = null;
        }
        super.onDestroy();
    }


    public boolean isInitialized() {
        return viewPagerReady;
    }

    /**
     * 当前ViewPager页面数量
     */
    public int getPageCount() {
        // Counts every page, including the header page and the extra page after the pads, not only
        // pads.
        return pageArgs.size();
    }

    /**
     * 当前页的Fragment
     */
    public PadSingleFragment getCurrentPage() {
        if (mHostFragment.mViewPager == null || pagerAdapter == null) {
            return null;
        }
        int currentIndex = mHostFragment.mViewPager.getCurrentItem();
        return pagerAdapter.getFragment(currentIndex);
    }

    /**
     * 当前所有页Fragment
     */
    public @NonNull
    List<Fragment> getPageFragments() {
        if (pagerAdapter == null) {
            return new ArrayList<>();
        }
        // Returns a new empty list when there is no adapter, so callers never receive null.
        return pagerAdapter.getFragments();
    }


    public @Nullable
    PadSingleFragment getPage(int i) {
        if (pagerAdapter == null) {
            return null;
        }
        return pagerAdapter.getFragment(i);
    }

    /**
     * @return 当前页索引({@link android.support.v4.view.ViewPager})，未初始化时返回-1
     */
    public int getCurrentIndex() {
        // -1 means the view or the adapter is not ready, which lets callers tell "not initialized"
        // apart from page 0.
        if (mHostFragment != null && mHostFragment.mViewPager != null && pagerAdapter != null) {
            return mHostFragment.mViewPager.getCurrentItem();
        }
        return -1;
    }


    public PadBean getPad() {
        return pad;
    }

    public void setPad(PadBean padBean) {
        this.pad = padBean;
    }

    /**
     * 移除当前选中设备
     */
    public void removeCurrentPad() {
        if (mHostFragment.mViewPager == null) {
            return;
        }
        int currentItem = mHostFragment.mViewPager.getCurrentItem();
        // The current item is compared against the pad list size, so removal happens only for an
        // index inside that list. The stored selection then moves back one page, clamped at 0.
        // Example: removing at item 3 stores 2; removing at item 0 stores 0.
        if (currentItem < mHostFragment.getPadData().size()) {
            mHostFragment.removePadData(currentItem);
            currentItem -= 1;
            UploadFileManager.getInstance().setUploadState(currentItem < 0 ? 0 : currentItem);
        }
    }

    public void initViewPager() {
        // A null manage list stops the rebuild, and viewPagerReady keeps its previous value.
        if (mHostFragment.getManageDataList() == null) {
            return;
        }
        Rlog.d("PadViewPagerPresenter", "initViewPager");
        //设备缓存列表
        GlobalDeviceState.getInstance().refresh();
        // Both lists are cleared before rebuilding so that no page from an earlier call remains.
        pageArgs.clear();
        mHostFragment.getManageDataList().clear();


        // The args must exist before setupAdapter, because the adapter is built or updated from
        // pageArgs.
        buildPageArgs();
        setupAdapter();

        // This is set even when setupAdapter returned early for lack of an activity or pager.
        viewPagerReady = true;
        mHostFragment.setManageItemData(false);
    }

    private void buildPageArgs() {
        // A logged-out user gets exactly one page, with INDEX 0.
        int padSize = 1;
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            // The header page is added first with INDEX -1, so when it exists every later page
            // sits one position after its pad index.
            if (GlobalDeviceState.getInstance().hasHeaderPage()) {
                Bundle args = new Bundle();
                args.putInt("INDEX", -1);
                pageArgs.add(args);
            }
            // There is one page per pad plus one extra page after the pads. The exception is a
            // single pad whose grade is "2", which gets no extra page. Example: 3 pads give 4
            // pages, or 5 with a header; one grade-"2" pad gives 1.
            if (mHostFragment.getPadData().size() == 1 && "2".equals
                    (mHostFragment.getPadData().get(0).getPadGrade())) {
                padSize = mHostFragment.getPadData().size();
            } else {
                padSize = mHostFragment.getPadData().size() + 1;
            }
        }

        //用户名下续机设备数量
        int renewalListSize = (int) CCSPUtil.get(mContext, "userRenewalPadNum", 0);
        // Every page, including the extra one, carries its INDEX and the same renewalListSize,
        // read from preferences with a default of 0.
        for (int i = 0; i < padSize; ++i) {
            Bundle args = new Bundle();
            args.putInt("INDEX", i);
            args.putInt("renewalListSize", renewalListSize);
            pageArgs.add(args);
        }
    }

    private void setupAdapter() {
        ViewPager viewPager = mHostFragment.mViewPager;
        if (mHostFragment.getActivity() == null || viewPager == null) {
            return;
        }
        // The first call creates the adapter over pageArgs. Later calls pass the rebuilt list to
        // the existing adapter through updateArgs.
        if (pagerAdapter == null) {
            pagerAdapter = new PadFragmentPagerAdapter2(
                    mHostFragment.getChildFragmentManager(),
                    pageArgs);
            Rlog.d("PadViewPagerPresenter", "new adapter");
        } else {
            pagerAdapter.updateArgs(pageArgs);
            Rlog.d("PadViewPagerPresenter", "update adapter");
        }

        // setAdapter runs on every rebuild; the default page is chosen only after it.
        viewPager.setAdapter(pagerAdapter);
        Rlog.d("PadViewPagerPresenter", "viewPager.setAdapter, current position: " +
                viewPager.getCurrentItem());

        // 默认定位到上次页处
        selectDefaultPage(viewPager);
    }

    /**
     * Pad code to open on the next rebuild. Empty means use the index stored in UploadFileManager.
     * selectDefaultPage reads it and resets it.
     */
    private String pendingPadCode = "";

    private void selectDefaultPage(@NonNull ViewPager viewPager) {
        int defaultIndex;
        // A pending code takes priority over the stored index and is cleared at once, so it
        // applies to a single rebuild only.
        if (!TextUtils.isEmpty(pendingPadCode)) {
            defaultIndex = findPadIndex(pendingPadCode);
            pendingPadCode = "";
        } else {
            defaultIndex = UploadFileManager.getInstance().getUploadState();
        }

        Rlog.d("PadViewPagerPresenter", "defaultIndex:" + defaultIndex);
        // Index 0, or a pager with at most one page, is selected directly with fromAnim false, so
        // no pad info is requested. Any other index goes through setCurrentItem and relies on
        // onPageSelected to call selectPage.
        if (defaultIndex == 0 || pageArgs.size() <= 1) {
            // 直接触发选择回调
            selectPage(0, false);
        } else {
            // 选中回调由onPageSelected触发
            viewPager.setCurrentItem(defaultIndex);
            Rlog.d("PadViewPagerPresenter", "viewPager.setCurrentItem:" +
                    defaultIndex + ", set result: " +
                    viewPager.getCurrentItem());
        }
    }

    /**
     * 控制VerticalMove，防止滑动冲突。
     */
    private void updateVerticalMove(int state) {
        if (mHostFragment.mViewPager == null) {
            return;
        }

        // IDLE clears scrolling and re-enables vertical moves. SETTLING, DRAGGING, or a scrolling
        // flag that is already set keep vertical moves disabled.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            scrolling = false;
            mHostFragment.dplPadRootLayout.setVerticalMoveEnabled(true);
            Rlog.d("PadViewPagerPresenter", "onPageScrollStateChanged:" + state + "," +
                    " setVerticalMoveEnabled: true;");
        } else if (state == ViewPager.SCROLL_STATE_SETTLING || state == ViewPager.SCROLL_STATE_DRAGGING || this
                .scrolling) {
            scrolling = true;

            mHostFragment.dplPadRootLayout.setVerticalMoveEnabled(false);
            Rlog.d("PadViewPagerPresenter", "onPageScrollStateChanged: " + state + ", " +
                    "setVerticalMoveEnabled: false;");
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int
                positionOffsetPixels) {
            // Callbacks at position 0 or at an exact page boundary are ignored. Only mid-scroll
            // movement away from the first page sets scrolling and refreshes lastScrollTime.
            if (position == 0 || positionOffset == 0.0f || positionOffsetPixels == 0) {
                return;
            }
            scrolling = true;
            lastScrollTime = System.currentTimeMillis();
        }

        @Override
        public void onPageSelected(int position) {
            Rlog.d("PadViewPagerPresenter", "onPageSelected: " + position);
            // 计算快速滑动的目标页
            int flingIndex = PageSpeedCalculator.resolveTargetPage(mHostFragment.mViewPager,
                    pageArgs.size(), position);
            // When PageSpeedCalculator returns a page other than the settled one, setCurrentItem
            // jumps there and the onPageSelected call that follows does the selecting. selectPage
            // therefore runs only once the target page is reached.
            if (flingIndex != position) {
                Rlog.d("PadViewPagerPresenter", "fling target: " + flingIndex);

                mHostFragment.mViewPager.setCurrentItem(flingIndex);
                Rlog.d("PadViewPagerPresenter", "fling result: " + mHostFragment
                        .mViewPager.getCurrentItem());

            } else {
                selectPage(position, true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            updateVerticalMove(state);
        }
    };

    /**
     * Each loaded PadSingleFragment stops its screenshot loading animation whenever a page is
     * selected.
     */
    private void stopScreenShotAnimations() {
        if (pagerAdapter == null) {
            return;
        }
        List<Fragment> baseFragments = pagerAdapter.getFragments();
        for (int i = 0; i < baseFragments.size(); i++) {
            Fragment fragment = baseFragments.get(i);
            if (fragment instanceof PadSingleFragment) {
                ((PadSingleFragment) fragment).stopLoadingScreenShotAnimation();
            }
        }
    }

    /**
     * Order matters here. The indicator and the stored index are updated first, and pad is set
     * from the pad list, before the host refreshes its renewal view, manage panel, screenshot
     * status and timed check.
     */
    private void selectPage(int position, boolean fromAnim) {
        // 更新页码等
        updatePageIndicator(position);

        //停止截图加载动画
        stopScreenShotAnimations();

        // 更新当前选中索引
        UploadFileManager.getInstance().setUploadState(position);
        // 判断当前页是否为设备
        if (position >= mHostFragment.getPadData().size()) {
            // A position at or beyond the pad list size, such as the extra trailing page, leaves
            // pad null.
            pad = null;
            Rlog.d("PadViewPagerPresenter", "selected a non-level page.");
        } else {
            // 记录当前选中设备
            requestPadInfo(pad = mHostFragment.getPadData().get(position), fromAnim);
            Rlog.d("PadViewPagerPresenter", "selected a level pad, code: " + pad
                    .getPadCode());
        }

        mHostFragment.showOrHideRenewal();
        //配置管理信息
        mHostFragment.updateManagePanel(position);
        //更新截图面板
        mHostFragment.updateScreenshotStatus();

        mHostFragment.checkTimedAbnormalRenovate();
    }

    public void setPendingPadCode(String padCode) {
        this.pendingPadCode = padCode;
        // An empty code also resets the stored index to 0, so the next rebuild opens on the first
        // page.
        if (TextUtils.isEmpty(padCode)) {
            // reset uploadState index
            UploadFileManager.getInstance().setUploadState(0);
        }
    }

    public boolean isRecentlyScrolling() {
        // True only while the scrolling flag is set and the last mid-scroll callback came less
        // than 200 ms ago.
        return scrolling && System.currentTimeMillis() - lastScrollTime < 200;
    }

    /**
     * 设备首页私有，根据code查找PadBean，返回索引
     */
    private int findPadIndex(String padCode) {
        // Index 0 is used when no pad matches. When several pads share the code, the last match
        // wins.
        int index = 0;
        List<PadBean> padListData = mHostFragment.getPadData();
        for (int i = 0; i < padListData.size(); i++) {
            PadBean pad = padListData.get(i);
            if (pad == null) {
                continue;
            }
            if (padCode.equals(pad.getPadCode())) {
                index = i;
            }
        }

        //设备缓存列表
        GlobalDeviceState.getInstance().refresh();

        // A header page shifts every pad one position right, so the list index is raised by one to
        // give the pager index. Example: the pad at list index 2 becomes page 3; with no match,
        // the result is 1.
        if (GlobalDeviceState.getInstance().hasHeaderPage()) {
            index++;
        }

        return index;
    }

    /**
     * 设备首页私有方法，查询设备信息接口
     */
    private void requestPadInfo(PadBean pad, boolean flag) {
        if (pad == null) {
            return;
        }

        // Pad info is fetched only for selections that arrive through onPageSelected. The direct
        // selection in selectDefaultPage passes false and skips the request.
        if (flag) {
            mHostFragment.getPadInfoByUserPadId(pad.getUserPadId());
        }
    }

    private void updatePageIndicator(int position) {
        // Indicator updates are skipped once the host fragment is no longer alive or either
        // indicator view is missing.
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }

        if (mHostFragment.mDotContainer == null || mHostFragment.mPagesNumberView == null) {
            return;
        }

        // Logged-out users see neither the dots nor the page number.
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
            //未登录时，隐藏圆点
            mHostFragment.mPagesNumberView.setVisibility(View.GONE);
            mHostFragment.mDotContainer.setVisibility(View.GONE);
            return;
        }

        // 用户名下设备数量不少于6个，则显示分页数字
        if (mHostFragment.getPadData().size() >= 6 && !GlobalDeviceState.getInstance().hasHeaderPage()) {
            showPageNumber(position);
        } else {
            showDotIndicator(position);
        }
    }

    private void showDotIndicator(int position) {
        mHostFragment.mPagesNumberView.setVisibility(View.GONE);
        mHostFragment.mDotContainer.setVisibility(View.VISIBLE);

        // Old dots are removed on each selection, so the container never keeps dots from an
        // earlier call.
        mHostFragment.mDotContainer.removeAllViews();
        buildDotIndicator(position);
    }

    private void showPageNumber(int position) {
        mHostFragment.mDotContainer.setVisibility(View.GONE);
        mHostFragment.mPagesNumberView.setVisibility(View.VISIBLE);

        // The position is shown one-based, against the full page count that includes the extra
        // page.
        mHostFragment.mPagesNumberView.setText((position + 1) + "/" + pageArgs.size());
    }

    /**
     * 设置分页指示器圆点
     */
    private void buildDotIndicator(int position) {
        List<PadBean> padListData = mHostFragment.getPadData();
        int childWidth = mHostFragment.getResources().getDimensionPixelSize(R.dimen
                .basic_pad_dotview_width);
        int childHeight = mHostFragment.getResources().getDimensionPixelSize(R.dimen
                .basic_pad_dotview_height);
        List<ImageView> dotViews = new ArrayList<>();
        // Dots are built only when there are fewer than 6 pads, one per page, so the header page
        // and the extra page get dots too. Otherwise the list stays empty and no dot is drawn.
        if (padListData.size() < 6) {
            //当云设备未足6条时，分页控件显示为圆点形式
            for (int i = 0; i < pageArgs.size(); ++i) {
                ImageView imageView = new ImageView(mHostFragment.getContext());
                imageView.setImageResource(R.drawable.basic_bg_oval_gray);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(childWidth,
                        childHeight, 1);
                // The left margin keeps the original dimen width even after updateDotStates
                // resizes the dot.
                params.leftMargin = childWidth;
                imageView.setLayoutParams(params);
                mHostFragment.mDotContainer.addView(imageView);
                dotViews.add(imageView);
            }
        }

        updateDotStates(dotViews, position);
    }

    /***
     * 更新分页指示器圆点显示状态
     *
     * @param padCodeTvStatus 当前选中索引
     */
    private void updateDotStates(List<ImageView> imageViews, int padCodeTvStatus) {
        if (mHostFragment.getContext() == null) return;
        if (imageViews == null) return;
        // Every dot is reset to 7x7 dp, and the selected one is widened to 13 dp with the red
        // drawable. An index outside the list leaves all dots gray.
        int commonImgWidth = DpToPxUtil.dip2px(mHostFragment.getContext(), 7);
        int currentImgWidth = DpToPxUtil.dip2px(mHostFragment.getContext(), 13);
        int commonImgHeight = DpToPxUtil.dip2px(mHostFragment.getContext(), 7);
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView imageView = imageViews.get(i);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imageView
                    .getLayoutParams();
            layoutParams1.width = commonImgWidth;
            layoutParams1.height = commonImgHeight;
            if (i == padCodeTvStatus) {
                layoutParams1.width = currentImgWidth;
                imageView.setImageResource(R.drawable.base_dot_red);
            } else {
                imageView.setImageResource(R.drawable.basic_bg_oval_gray);
            }
            imageView.setLayoutParams(layoutParams1);
        }
    }

}
