package com.bravavia.device.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.IdcDomainInfo;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.basic.listener.MainUpdateBtnInfoCallback;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment2;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.widget.PadListViewPage;
import com.bravavia.device.R;
import com.bravavia.device.biz.ad.post.PadAdPresenter;
import com.bravavia.device.biz.notice.NoticePresenter;
import com.bravavia.device.biz.pad.PadLayoutPresenter;
import com.bravavia.device.biz.pad.PadPagerPresenter;
import com.bravavia.device.biz.pad.PadPlayPresenter;
import com.bravavia.device.biz.pad.PadScreenAdPresenter;
import com.bravavia.device.biz.pad.PadViewPagerPresenter;
import com.bravavia.device.biz.pad.RenewalButtonPresenter;
import com.bravavia.device.biz.pad.TimedRenovatePresenter;
import com.bravavia.device.biz.pad.controlcode.ControlCodePresenter;
import com.bravavia.device.biz.pad.list.PadListPresenter;
import com.bravavia.device.biz.pad.permission.PadPermissionPresenter;
import com.bravavia.device.biz.pad.update.PadUpdatePresenter;
import com.bravavia.device.biz.padhome.HomePresenter;
import com.bravavia.device.biz.padmanage.PadManagePanelPresenter;
import com.bravavia.device.biz.screenshot.ScreenshotPresenter;
import com.bravavia.device.biz.share.ScreenSharePresenter;
import com.bravavia.device.component.DeviceComponent;
import com.bravavia.device.component.DeviceSharedData;
import com.bravavia.device.component.PadFragmentProvider;
import com.bravavia.device.contract.PadFragmentPresenter;
import com.bravavia.device.global.GlobalDeviceState;
import com.bravavia.device.helper.PadVerticalPagerManager;
import com.bravavia.device.presenter.impl.PadFragmentPresenterImpl;
import com.bravavia.device.widget.DeviceRelativeLayout;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.InnerRecyclerView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.jalvinia.verticalpagerlayout.VerticalPagerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 云手机列表页（主界面的设备标签）。A vertical pager holds, top to bottom, the pad management
 * panel (item 0), the ad bar (item 1) and the pad pages (item 2, a horizontal pager of
 * PadSingleFragment). The work is done by the business presenters; this fragment holds the views
 * and hands calls between them. One instance serves the main screen, and the device component
 * reaches it through PadFragmentProvider.
 */
public class PadFragment extends BaseMvpFragment2<PadFragmentPresenter> implements PadFragmentProvider {

    private static final String TAG = "PadFragment";

    /** Index of the pad pages in dplPadRootLayout. */
    private static final int ITEM_PADS = 2;
    /** Index of the management panel in dplPadRootLayout. */
    private static final int ITEM_MANAGE = 0;

    public VerticalPagerLayout dplPadRootLayout;
    public DeviceRelativeLayout drlManage;
    public InnerRecyclerView irvAd;
    public PadListViewPage mViewPager;
    public LinearLayout mDotContainer;
    public TextView mPagesNumberView;
    public ImageView ivNoSignal;
    public View mLoadLayout;
    public TextView mTextHintView;
    public AVLoadingIndicatorView mLoadGifView;
    public TextView mBtnRefresh;

    /**
     * Presenters are created with the fragment, before any view exists; each one must also be
     * listed in getLifeCyclePresenters.
     */
    private final PadLayoutPresenter layoutPresenter = new PadLayoutPresenter();
    private final PadViewPagerPresenter viewPagerPresenter = new PadViewPagerPresenter();
    private final PadListPresenter padListPresenter = new PadListPresenter();
    private final PadPagerPresenter pagerPresenter = new PadPagerPresenter();
    private final PadAdPresenter adPresenter = new PadAdPresenter();
    private final PadScreenAdPresenter screenAdPresenter = new PadScreenAdPresenter();
    private final RenewalButtonPresenter renewalPresenter = new RenewalButtonPresenter();
    private final TimedRenovatePresenter renovatePresenter = new TimedRenovatePresenter();
    private final PadPlayPresenter playPresenter = new PadPlayPresenter();
    private final PadManagePanelPresenter managePresenter = new PadManagePanelPresenter();
    private final NoticePresenter noticePresenter = new NoticePresenter();
    private final ScreenSharePresenter sharePresenter = new ScreenSharePresenter();
    private final ScreenshotPresenter screenshotPresenter = new ScreenshotPresenter();
    private final PadUpdatePresenter updatePresenter = new PadUpdatePresenter();
    private final PadPermissionPresenter permissionPresenter = new PadPermissionPresenter();
    private final ControlCodePresenter controlCodePresenter = new ControlCodePresenter();
    private final HomePresenter homePresenter = new HomePresenter();

    private MainUpdateBtnInfoCallback mainCallBack;
    /** Server time of the last pad list or pad refresh, in ms. */
    private long timeStamp;
    /** Set when the pad layout params were (re)applied; pager and ad bar rebuild once on resume. */
    private boolean justSetPadLayoutParams = true;
    /** Whether the ad bar should be shown on top of the pads. */
    private boolean defaultShowAd = false;
    /** Set when the page is destroyed (its main screen closed); its presenters are gone then. */
    private boolean destroyed;

    @Override
    protected PadFragmentPresenter initPresenter() {
        return new PadFragmentPresenterImpl();
    }

    /**
     * Arrays.asList gives a fixed-size list; callers cannot add or remove presenters through it.
     */
    @Override
    protected List<? extends BaseFragBizPresenter> getLifeCyclePresenters() {
        // Every business presenter of the pad page must be listed to receive the lifecycle.
        return Arrays.asList(new BaseFragBizPresenter[]{layoutPresenter, padListPresenter, viewPagerPresenter,
                pagerPresenter, adPresenter, screenAdPresenter, renewalPresenter, renovatePresenter,
                playPresenter, managePresenter, noticePresenter, sharePresenter, screenshotPresenter,
                updatePresenter, permissionPresenter, controlCodePresenter, homePresenter});
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attached pad page is the one the device component hands calls to.
        DeviceComponent.setPadFragmentProvider(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_fragment_pad;
    }

    @Override
    protected void inflateView(View view) {
        dplPadRootLayout = view.findViewById(R.id.dpl_pad_root_layout);
        drlManage = view.findViewById(R.id.drl_manage);
        irvAd = view.findViewById(R.id.irv_ad);
        mViewPager = view.findViewById(R.id.vp_pad_list);
        mDotContainer = view.findViewById(R.id.ll_dot_container);
        mPagesNumberView = view.findViewById(R.id.tv_pages_number);
        ivNoSignal = view.findViewById(R.id.iv_no_signal);
        mLoadLayout = view.findViewById(R.id.rl_pad_loading);
        mTextHintView = view.findViewById(R.id.tv_load_hint);
        mLoadGifView = view.findViewById(R.id.load_gif_view);
        mBtnRefresh = view.findViewById(R.id.tv_load_refresh);
        // The layout may lack the refresh button; when present, a tap runs the same reload as
        // getData.
        if (mBtnRefresh != null) {
            mBtnRefresh.setOnClickListener(v -> getData());
        }
        GlobalDeviceState.getInstance().setPadHomeVisible(true);
        // Each new view sets the flag again, so the first resume after the view is rebuilt
        // rebuilds the pager and ad bar once.
        justSetPadLayoutParams = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenters have their views now (onCreateView ran), so the first load can start;
        // it also serves a login that happened before the page existed.
        DeviceSharedData.put("pad_fragment_login", false);
        // The login flag was cleared just above, so the onStart that follows loads again only if a
        // refresh flag is still set.
        getData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // "pad_fragment_login" is set (through the component's data_access) after a login.
        boolean loggedIn = DeviceSharedData.getBoolean("pad_fragment_login", false);
        if (loggedIn) {
            // Consumed here, so later starts do not reload for the same login.
            DeviceSharedData.put("pad_fragment_login", false);
        }
        // Only the GlobalDeviceState flag is cleared here; needRefreshPadList is cleared inside
        // getData, and stays set if getData bails out early, so the next start tries again.
        if (loggedIn || GlobalUtil.needRefreshPadList || GlobalDeviceState.getInstance().isNeedRefresh()) {
            GlobalDeviceState.getInstance().setNeedRefresh(false);
            getData();
        }
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy and never cleared, so newPadFragment from then on gives any
        // main screen that brings a callback a new page.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenters asked checkJustSetPadLayoutParams during this resume; later resumes keep them.
        justSetPadLayoutParams = false;
    }

    // ----------------------------------------------------------------- loading

    /**
     * Loads the pad list again (a guest gets the login page at once), with the permissions and
     * control codes that the management panel reads.
     */
    public void getData() {
        // With no live fragment or no root view nothing is requested and no flag is touched.
        if (!LifeCycleChecker.isFragmentSurvival(this) || mRootView == null) {
            return;
        }
        // Cleared before the request, so a refresh asked for during this load is kept for the next
        // start.
        GlobalUtil.needRefreshPadList = false;
        GlobalDeviceState.getInstance().refresh();
        padListPresenter.loadPads();
        // loadPads already ran above; a guest skips permissions, control codes and ads.
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
            // No request is sent for a guest, so the pages are built now.
            onRequestPadListDone();
            return;
        }
        permissionPresenter.loadPermissions();
        controlCodePresenter.loadControlCodes();
        adPresenter.onNeedRefresh("LBGG");
    }

    /** Reload from the management panel's refresh button. */
    public void padRefresh() {
        getData();
    }

    /** The pad list arrived (message 4 of PadListPresenter) or a guest page is due. */
    public void onRequestPadListDone() {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        timeStamp = padListPresenter.getLastTimeStamp();
        // The pager is built first because the layout, the renew button and the screenshot state
        // all read the pad page on show; the pending screen ad is sent last, once the pages exist.
        viewPagerPresenter.initViewPager();
        setLayoutStatus();
        showOrHideRenewal();
        updateScreenshotStatus();
        screenAdPresenter.dispatchPendingScreenAd();
    }

    /** Reloads one pad by its user pad id (timed refresh of a faulty pad, reboot, pad page). */
    public void getPadInfoByUserPadId(String userPadId) {
        // A null id or a dead page is ignored.
        if (userPadId == null || !LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        updatePresenter.refreshPad(userPadId);
    }

    /** First-login users with a trial pad start it once. */
    public void checkAutoPlay() {
        playPresenter.onPlayClick();
        // Cleared whatever onPlayClick does, so the auto play is offered only once.
        GlobalDeviceState.getInstance().setFirstLogin(false);
    }

    public boolean canRefresh() {
        return padListPresenter.isCanRefresh();
    }

    public boolean isLoadingPadListData() {
        return padListPresenter.isLoading();
    }

    /** Tells the main screen a refresh started (it turns its refresh icon). */
    public void padListRefresh() {
        if (mainCallBack != null) {
            mainCallBack.padListRefresh();
        }
    }

    public void statisticsPadListPageInfo() {
        StatisticsHelper.statisticsStatInfo("PadListPage", "padCount:" + getPadData().size());
    }

    // ----------------------------------------------------------------- pad data

    /** The sorted pads of the last list, never null. */
    @NonNull
    public List<PadBean> getPadData() {
        return padListPresenter.getPadList();
    }

    public DeviceBean getDeviceBean() {
        return padListPresenter.getDevice();
    }

    public void updatePadData(PadBean padBean, int position) {
        padListPresenter.replacePad(padBean, position);
    }

    public void removePadData(int position) {
        padListPresenter.removePad(position);
    }

    /** The pad of the page on show, null on a non-pad page. */
    public PadBean getCurrentPad() {
        // Fallback: the pager item index is read as an index into the pad list; an item past the
        // list (for example the add page, or an empty list) gives null.
        PadBean pad = viewPagerPresenter.getPad();
        if (pad == null && mViewPager != null) {
            int item = mViewPager.getCurrentItem();
            if (item >= 0 && item < getPadData().size()) {
                pad = getPadData().get(item);
            }
        }
        return pad;
    }

    public void setCurrentPad(PadBean padBean) {
        viewPagerPresenter.setPad(padBean);
    }

    /** Drops the recycled / no longer granted pad of the page on show and reloads the list. */
    public void removeCurrentInvalidDevice() {
        // The pad is removed from the pager before the current pad is dropped, then the list is
        // loaded again.
        viewPagerPresenter.removeCurrentPad();
        viewPagerPresenter.setPad(null);
        getData();
    }

    public void updateDeviceBean(String remindSwitch, String remindMessage) {
        padListPresenter.updateRemind(remindSwitch, remindMessage);
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getRemainingTime() {
        return padListPresenter.getRemainingTime();
    }

    public long getBindInterval() {
        return padListPresenter.getBindInterval();
    }

    public long getRemindInterval() {
        return padListPresenter.getRemindInterval();
    }

    public int getRemindCount() {
        return padListPresenter.getRemindCount();
    }

    // ----------------------------------------------------------------- pages

    public int getPageSize() {
        return viewPagerPresenter.getPageCount();
    }

    /** Current page index, -1 before the pager is built. */
    public int getPagerPosition() {
        return viewPagerPresenter.getCurrentIndex();
    }

    public PadSingleFragment getCurrentFragment() {
        return viewPagerPresenter.getCurrentPage();
    }

    public PadSingleFragment getFragment(int position) {
        return viewPagerPresenter.getPage(position);
    }

    @NonNull
    public List<Fragment> getAllFragments() {
        return viewPagerPresenter.getPageFragments();
    }

    public boolean isViewPagerScrolling() {
        return viewPagerPresenter.isRecentlyScrolling();
    }

    /** Screenshots run while this tab is shown and the pad pages are in view. */
    public boolean isSingleShow() {
        // False while the management panel is open, so screenshots pause behind it.
        return isVisible() && getUserVisibleHint() && !isManageOpen();
    }

    private boolean isManageOpen() {
        // The panel counts as open only when the pager last settled on item 0 and the panel is
        // visible; a panel hidden by hideManageAndRenewButton does not count.
        return dplPadRootLayout != null && dplPadRootLayout.getLastSelectedItemIndex() == ITEM_MANAGE
                && drlManage != null && drlManage.getVisibility() == View.VISIBLE;
    }

    /** True once, for the resume right after the layout params were set. */
    public boolean checkJustSetPadLayoutParams() {
        return justSetPadLayoutParams;
    }

    public void updateScreenshotStatus() {
        screenshotPresenter.updateScreenshotStatus();
    }

    // ----------------------------------------------------------------- timed refresh

    public void checkTimedAbnormalRenovate() {
        renovatePresenter.resetTimer();
    }

    public void setRenovatePadInterval(long seconds) {
        renovatePresenter.setRefreshInterval(seconds);
    }

    public void resetRenovateInterval() {
        renovatePresenter.resetRefreshInterval();
    }

    public void stopRenovateTimer() {
        renovatePresenter.cancelRefresh();
    }

    // ----------------------------------------------------------------- vertical layout, manage panel

    /** Recomputes which of management panel and ad bar the vertical pager shows. */
    public void setLayoutStatus() {
        if (!LifeCycleChecker.isFragmentSurvival(this) || dplPadRootLayout == null) {
            return;
        }
        // The fragment's flag is applied again first, so every recompute starts from
        // defaultShowAd.
        pagerPresenter.setShowAd(defaultShowAd);
        pagerPresenter.updateLayoutType();
    }

    public void setDefaultShowAd(boolean showAd) {
        this.defaultShowAd = showAd;
        // Takes effect on the layout only at the next setLayoutStatus.
        pagerPresenter.setShowAd(showAd);
    }

    public int getCurrentPadLayoutType() {
        return pagerPresenter.getCurrentLayoutType();
    }

    public int getPagerLayoutLastSelectedItem() {
        return pagerPresenter.getLastSelectedItemIndex();
    }

    public void pagerScrollTo(int index, boolean smooth) {
        pagerPresenter.scrollToItem(index, smooth);
    }

    /** Whether the ad bar is part of the vertical pager. */
    public boolean isShowAd() {
        // Both must hold: an expanded layout with no ads still leaves the bar out.
        return pagerPresenter.isExpandedLayout() && !adPresenter.isAdListEmpty();
    }

    /**
     * True while the ad bar has nothing to show; the renew state then leaves the ad page out
     * (layout type manage-only instead of manage-and-ads).
     */
    public boolean checkAdvertiseListEmpty() {
        return adPresenter.isAdListEmpty();
    }

    public void clearPadListAdList() {
        adPresenter.clearAdList();
    }

    /** The codes of the management panel's items (rebuilt for each pad). */
    public List<String> getManageDataList() {
        return managePresenter.getCloudCodes();
    }

    /** Fills the management panel for the pad on show; isRefresh redraws the grid. */
    public void setManageItemData(boolean isRefresh) {
        // The panel data is refilled for the pad on show before the grid is redrawn.
        managePresenter.onPadPageChanged();
        if (isRefresh) {
            managePresenter.notifyAdapterChanged();
        }
    }

    public void updateManagePanel(int position) {
        managePresenter.updateDeviceNo(position);
        managePresenter.onPadPageChanged();
    }

    public void setManagePadCode(int position) {
        // Unlike updateManagePanel, the panel items are not refilled.
        managePresenter.updateDeviceNo(position);
    }

    /** Tells the main screen whether the manage button shows "close". */
    public void setManageBtnState(boolean isClose) {
        if (mainCallBack != null) {
            mainCallBack.setManageBtnCloseState(isClose);
        }
    }

    /** A recycled or no longer granted pad: no panel, no renew button. */
    public void hideManageAndRenewButton() {
        if (drlManage != null) {
            drlManage.setVisibility(View.GONE);
        }
        if (dplPadRootLayout != null) {
            // Jumps to the pad pages without animation, since the panel is already gone.
            dplPadRootLayout.scrollToItem(ITEM_PADS, false);
        }
        if (mainCallBack != null) {
            mainCallBack.showOrHideRenewalBtn(false, null, false, false);
        }
    }

    public void showOrHideRenewal() {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        // May pass null when no pad page is on show.
        renewalPresenter.updateRenewalButton(getCurrentPad());
    }

    public MainUpdateBtnInfoCallback getMainCallBack() {
        return mainCallBack;
    }

    public void setMainCallBack(MainUpdateBtnInfoCallback mainCallBack) {
        this.mainCallBack = mainCallBack;
    }

    // ----------------------------------------------------------------- ads

    /** An ad list arrived: the screen ad goes to the pad pages, the layout is recomputed. */
    public void getAdSuccess(String platformCode, Map<String, List<AdvertisementImage>> classify) {
        screenAdPresenter.onAdsLoaded(platformCode, classify);
        // Recomputed because a new ad list can add or drop the ad page.
        setLayoutStatus();
    }

    /** A loaded video ad that is a screen ad is shown on the pad pages, not in the bar. */
    public boolean checkIsScreenPreviewAd(AdvertisementImage ad) {
        return screenAdPresenter.tryShowScreenAd(ad);
    }

    public AdvertisementImage getLast2ShowScreenAd() {
        return screenAdPresenter.getScreenAd();
    }

    public void resetLastScreenAd() {
        screenAdPresenter.clearScreenAd();
    }

    public void onAdvertisementImageClick(AdvertisementImage ad) {
        adPresenter.onAdClicked(ad);
    }

    public void initAdView() {
        adPresenter.setupAdList();
    }

    /** A reward video of the ad bar was watched to the end: tells the red beans earned. */
    public void showIncentiveVideoRewardTip(int rbcCount) {
        ToastHelper.show("获得" + rbcCount + "红豆奖励");
    }

    // ----------------------------------------------------------------- actions

    public void padScreenShare() {
        sharePresenter.showShareDialog();
    }

    public void contactCustomerService(String portModule) {
        Rlog.d(TAG, "contactCustomerService " + portModule);
        // The main screen's own jump is preferred; a detached page with no callback does nothing.
        if (mainCallBack != null) {
            mainCallBack.jump2Service();
        } else if (getContext() != null) {
            GlobalJumpUtil.launchMainServiceCenter(getContext());
        }
    }

    // ----------------------------------------------------------------- PadFragmentProvider

    @Override
    public Fragment newPadFragment(MainUpdateBtnInfoCallback callBack) {
        // A main screen asks with its callback. While this page still sits on another (live) main
        // screen, or was destroyed with a closed one, the new one gets a page of its own, which
        // then serves the component.
        if (callBack != null && (isAdded() || destroyed)) {
            PadFragment page = new PadFragment();
            page.setMainCallBack(callBack);
            // Switched now, not at attach, so component calls made before the new page attaches
            // already reach it; its onAttach sets it again. This page keeps its old callback.
            DeviceComponent.setPadFragmentProvider(page);
            return page;
        }
        // Pad pages look their parent up without a callback, so it is only taken when given.
        if (callBack != null) {
            // A null callback keeps the one already held.
            this.mainCallBack = callBack;
        }
        return this;
    }

    @Override
    public void refreshPadList() {
        // The main screen is told first, then the list is loaded.
        padListRefresh();
        getData();
    }

    @Override
    public void upgradeOrRenewalPad(Context context) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        // A pad granted to this user is renewed by its owner only.
        PadBean pad = getCurrentPad();
        if (pad != null && "2".equals(pad.getPadGrantStatus())) {
            ToastHelper.show("被授权云手机不能充值");
            return;
        }
        // Only non-granted pads, or no pad at all, reach the renew flow.
        renewalPresenter.refreshExchangeState();
    }

    @Override
    public void selectDevice(String defaultPadCode) {
        // Stored before the reload that rebuilds the pager.
        viewPagerPresenter.setPendingPadCode(defaultPadCode);
        getData();
    }

    @Override
    public List<PadBean> getPadList() {
        // A copy, so changes by the caller do not reach the list getPadData returns.
        return new ArrayList<>(getPadData());
    }

    @Override
    public void onIdcDomainInfo(List<IdcDomainInfo> domainInfos) {
        // Only logged; a null list counts as 0.
        Rlog.d(TAG, "idc domains: " + (domainInfos == null ? 0 : domainInfos.size()));
    }

    @Override
    public void onUserLogout() {
        // Requests are cancelled first so a late reply cannot refill the list cleared next.
        cancelRequests();
        getPadData().clear();
        viewPagerPresenter.setPad(null);
        // The pending code becomes "", not null.
        viewPagerPresenter.setPendingPadCode("");
        GlobalDeviceState.getInstance().setControlCodeList(null);
        GlobalDeviceState.getInstance().setFirstLogin(false);
        clearPadListAdList();
        // If the user now counts as not logged in, getData builds the guest pages at once.
        getData();
    }

    @Override
    public void showManagePad(int visible) {
        if (dplPadRootLayout == null || !LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        // Any value other than View.VISIBLE closes the panel.
        if (visible == View.VISIBLE) {
            // Only a pad page whose layout has the panel (manage or manage-and-ads) opens it; a
            // guest, an expired or faulty pad and the add page have none.
            int type = pagerPresenter.getCurrentLayoutType();
            boolean hasPanel = type == PadVerticalPagerManager.TYPE_MANAGE || type == PadVerticalPagerManager.TYPE_ALL;
            // Nothing opens for a guest, a non-pad page or a layout without a panel, and the
            // manage button state is left as it was.
            if (DataManager.instance().getSpFetcher().isUserNotLogin() || getCurrentPad() == null || !hasPanel) {
                return;
            }
            if (drlManage != null) {
                drlManage.setVisibility(View.VISIBLE);
            }
            dplPadRootLayout.scrollToItem(ITEM_MANAGE, true);
            if (mViewPager != null) {
                // Horizontal paging is off while the panel is open and turned on again when it
                // closes.
                mViewPager.setSlide(false);
            }
            setManageBtnState(true);
        } else {
            // Closing has no checks: it always returns to the pad pages.
            dplPadRootLayout.scrollToItem(ITEM_PADS, true);
            if (mViewPager != null) {
                mViewPager.setSlide(true);
            }
            setManageBtnState(false);
        }
    }
}
