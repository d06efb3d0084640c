package com.bravavia.app.biz.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CC;
import com.bravavia.app.activity.MainActivity;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.helper.VersionUtil;
import com.bravavia.basic.listener.MainUpdateBtnInfoCallback;
import com.bravavia.bizlibrary.uibase.b.adapter.BaseFragmentPagerAdapter;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager管理器: fills the main pager with the tab pages, each fetched from its module through
 * the component bus, and keeps the pager in step with the tab bar.
 * <p>
 * Page order is pad, task (福利), discover (发现), deal (交易), service (客服); the middle three
 * only when their channel switch is on. Tabs and pages are matched by their label, because the
 * tab bar may show fewer tabs than there are pages.
 */
public class PagerPresenter extends BaseActBizPresenter<MainActivity, BaseActBizModel> {

    private static final String TAG = "PagerPresenter";

    public static final String LABEL_PAD = "云手机";
    public static final String LABEL_TASK = "福利";
    public static final String LABEL_DISCOVER = "发现";
    public static final String LABEL_DEAL = "交易";
    public static final String LABEL_SERVICE = "客服";

    private final List<Fragment> pages = new ArrayList<>();
    private final List<String> pageLabels = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Tab index of the page on show; kept from the last tab selection, 0 before any.
     */
    private int tabIndexForPager = 0;

    private final MainUpdateBtnInfoCallback mainCallback = new MainCallback();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = mHostActivity.fragmentViewPager;
        initPages();
        if (viewPager != null) {
            viewPager.setAdapter(new BaseFragmentPagerAdapter(mHostActivity.getSupportFragmentManager(), pages));
        }
        handleIndexIntent(mHostActivity.getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIndexIntent(intent);
    }

    /**
     * GlobalJumpUtil.launchMain(context, int) sends the page index under "index"; an index out of
     * range is ignored.
     */
    private void handleIndexIntent(Intent intent) {
        if (intent == null || !intent.hasExtra("index")) {
            return;
        }
        int index = intent.getIntExtra("index", 0);
        if (index >= 0 && index < pages.size()) {
            setPagerPosition(index);
        }
    }

    private void initPages() {
        pages.clear();
        pageLabels.clear();
        addPage(LABEL_PAD, fetchFragment("DeviceComponent", "pad_fragment",
                "get_pad_fragment", "key_get_pad_fragment_result"));
        if (isShowTask()) {
            addPage(LABEL_TASK, fetchFragment("TaskComponent", "task_fragment",
                    "get_task_fragment", "key_get_task_fragment_result"));
        }
        if (isShowDiscover()) {
            addPage(LABEL_DISCOVER, fetchFragment("DiscoverComponent", "discover_fragment",
                    "get_discover_fragment", "key_get_game_fragment_result"));
        }
        if (isShowDeal()) {
            addPage(LABEL_DEAL, fetchFragment("WebViewComponent", "tao_game_fragment",
                    "get_tao_game_fragment", "key_get_tao_game_result"));
        }
        addPage(LABEL_SERVICE, fetchFragment("MessageComponent", "service_fragment",
                "get_service_fragment", "key_get_service_fragment_result"));
    }

    private void addPage(String label, Fragment fragment) {
        pageLabels.add(label);
        pages.add(fragment);
    }

    /**
     * Asks a module for its tab fragment. A module that is not in the build, or answers without a
     * fragment, gets an empty page, so its tab shows nothing instead of failing.
     */
    private Fragment fetchFragment(String componentName, String actionName, String purpose, String resultKey) {
        Object fragment = null;
        try {
            CCResult result = CC.obtainBuilder(componentName)
                    .setActionName(actionName)
                    .setContext(mHostActivity)
                    .addParam("purpose_name", purpose)
                    .addParam("mainCallBack", mainCallback)
                    .build()
                    .call();
            fragment = result == null ? null : result.getDataItem(resultKey);
        } catch (RuntimeException e) {
            Rlog.e(TAG, componentName + " " + purpose + " failed: " + e.getMessage());
        }
        if (fragment instanceof Fragment) {
            return (Fragment) fragment;
        }
        Rlog.e(TAG, componentName + " gave no fragment for " + purpose + ", the page stays empty");
        return new Fragment();
    }

    /**
     * 是否展示任务页; the stored channel switch wins over the build default.
     */
    public boolean isShowTask() {
        return (boolean) CCSPUtil.get(mHostActivity, "channelNeedTask", VersionUtil.getInstance().isBuildConfigNeedTask());
    }

    /**
     * 是否展示发现页
     */
    public boolean isShowDiscover() {
        return (boolean) CCSPUtil.get(mHostActivity, "channelNeedDiscover", VersionUtil.getInstance().isBuildConfigNeedDiscover());
    }

    /**
     * 是否展示交易页
     */
    public boolean isShowDeal() {
        return (boolean) CCSPUtil.get(mHostActivity, "channelNeedDeaL", VersionUtil.getInstance().isBuildConfigNeedDeal());
    }

    public int getTabIndexForPager() {
        return tabIndexForPager;
    }

    /**
     * Shows the page at the given position without animation; position 0 (the pad page) is also
     * tab 0.
     */
    public void setPagerPosition(int pagerPosition) {
        if (viewPager == null || pagerPosition < 0 || pagerPosition >= pages.size()) {
            return;
        }
        viewPager.setCurrentItem(pagerPosition, false);
        if (pagerPosition == 0) {
            tabIndexForPager = 0;
        }
    }

    /**
     * Called by the tab bar: shows the page whose label matches the selected tab.
     */
    public void onTabSelected(int tabPosition, String label) {
        int pageIndex = pageLabels.indexOf(label);
        if (pageIndex < 0) {
            Rlog.e(TAG, "no page for tab " + label);
            return;
        }
        tabIndexForPager = tabPosition;
        if (viewPager != null) {
            viewPager.setCurrentItem(pageIndex, false);
        }
    }

    /**
     * The service page is always the last one.
     */
    public void switchPager2ServiceCenter() {
        setPagerPosition(pages.size() - 1);
    }

    /**
     * Handed to the tab fragments as "mainCallBack": lets them drive the main screen's buttons,
     * badges and tips.
     */
    private class MainCallback implements MainUpdateBtnInfoCallback {

        @Override
        public void getFestivalIconInfo() {
            if (!isHostSurvival()) {
                return;
            }
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                mHostActivity.trySetFestivalUserIconNotLogin();
            } else {
                mHostActivity.trySetFestivalUserIconLoggedIn();
            }
        }

        @Override
        public void padListRefresh() {
            if (isHostSurvival()) {
                mHostActivity.padListRefresh();
            }
        }

        @Override
        public void showOrHideRenewalBtn(boolean showGo, String vipBtnMsg, boolean show, boolean isEligibleUser) {
            if (isHostSurvival()) {
                mHostActivity.showOrHideRenewalBtn(showGo, vipBtnMsg, show, isEligibleUser);
            }
        }

        /**
         * A closed manage button means the manage panel is not selected.
         */
        @Override
        public void setManageBtnCloseState(boolean isClose) {
            if (isHostSurvival()) {
                mHostActivity.showManageView(!isClose);
            }
        }

        @Override
        public void hideGameRedDot() {
            if (isHostSurvival()) {
                mHostActivity.setGameRedDotClick();
            }
        }

        @Override
        public void showVideoRewardTip(int type) {
            if (isHostSurvival()) {
                mHostActivity.showVideoRewardTip(type);
            }
        }

        @Override
        public void jump2Service() {
            if (isHostSurvival()) {
                mHostActivity.switchTab2ServiceCenter();
                mHostActivity.switchPager2ServiceCenter();
            }
        }
    }
}
