package com.bravavia.app.biz.presenter.tab;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.billy.cc.core.component.CC;
import com.bravavia.app.R;
import com.bravavia.app.activity.MainActivity;
import com.bravavia.app.bean.MainTabClickBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.helper.VersionUtil;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the bottom tabs and manages their red dots. tabTexts, unselectedIconRes and
 * selectedIconRes are parallel lists indexed by tab position, and each tab's tag holds that
 * position.
 */
public class MainTabPresenter extends BaseActBizPresenter {

    private XTabLayout tabLayout;

    private List<String> tabTexts = new ArrayList<>();

    /**
     * 底部按钮未选中图标
     */
    private List<Integer> unselectedIconRes = new ArrayList<>();
    /**
     * 底部按钮选中图标
     */
    private List<Integer> selectedIconRes = new ArrayList<>();
    /**
     * Optional bitmap icons; when non-empty they take precedence over the resource icons and must
     * have one entry per tab.
     */
    private List<Bitmap> unselectedIcons;
    private List<Bitmap> selectedIcons;
    private XTabLayout.OnTabSelectedListener tabListener = new XTabLayout.OnTabSelectedListener(){
        @Override
        public void onTabSelected(XTabLayout.Tab tab) {
            Rlog.d("MainTabPresenter", "onTabSelected: " + (int)tab.getTag());
            assert tab.getCustomView() != null;
            if (selectedIcons != null && selectedIcons.size() > 0) {
                ((ImageView) tab.getCustomView().findViewById(R.id.indicator_image)).setImageBitmap(selectedIcons.get((int) tab.getTag()));
            } else {
                ((ImageView) tab.getCustomView().findViewById(R.id.indicator_image)).setImageResource(selectedIconRes.get((int) tab.getTag()));
            }
            int position = (int) tab.getTag();
            String title = tabTexts.get(position);
            ((MainActivity) mHostActivity).onTabSelected(position, title);
            hideTabDot(title);
        }

        @Override
        public void onTabUnselected(XTabLayout.Tab tab) {
            assert tab.getCustomView() != null;
            if (unselectedIcons != null && unselectedIcons.size() > 0) {
                ((ImageView) tab.getCustomView().findViewById(R.id.indicator_image)).setImageBitmap(unselectedIcons.get((int) tab.getTag()));
            } else {
                ((ImageView) tab.getCustomView().findViewById(R.id.indicator_image)).setImageResource(unselectedIconRes.get((int) tab.getTag()));
            }
        }

        @Override
        public void onTabReselected(XTabLayout.Tab tab) {

        }
    };


    private ImageView discoverDot;//发现小红点
    /**
     * Loaded per user in loadClickRecord; the dot methods read it without a null check, so they
     * rely on that load having happened first.
     */
    private MainTabClickBean clickRecord;//主界面小红点点击记录
    private ImageView serviceDot;//客服小红点
    private ImageView tradeDot;//交易小红点
    private ImageView taskDot;//任务小红点

    protected MainTabModel createModel() {
        return new MainTabModel();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected BaseActBizModel getBizModel() {
        return createModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabLayout = ((MainActivity) mHostActivity).mTlMainTab;
        initTabTexts();
        setupTabs();
    }

    /**
     * Selects the tab matching the pager on every resume, hides dots for a logged-out user, and
     * reloads badges when flagged.
     */
    @Override
    public void onResume() {
        super.onResume();
        selectTab(((MainActivity) mHostActivity).getTabIndexForPager());
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
            hideDots();
        }
        if (GlobalUtil.needGetBadge) {
            // The badge load is delayed 700 ms, and the host is checked again when it runs because
            // it may be gone by then.
            new Handler().postDelayed(this::loadClickRecordIfAlive, 700);
        }
    }

    private void loadClickRecordIfAlive() {
        if (!isHostSurvival()) {
            return;
        }
        loadClickRecord();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleJumpIntent(intent);
    }

    /**
     * Only selects when there are at least two tabs, so a single tab is never reselected this way.
     */
    public void selectLastTab() {
        if (tabTexts != null && tabTexts.size() > 1) {
            selectTab(tabTexts.size() - 1);
        }
    }

    /**
     * Stores the new icon lists even if the host is gone, so they apply on the next rebuild. A
     * full reset is done when the tab count or icon count no longer matches the texts; otherwise
     * only images and texts are refreshed.
     */
    public void updateTabIcons(List<Bitmap> unselectedIcons, List<Bitmap> selectedIcons) {
        this.unselectedIcons = unselectedIcons;
        this.selectedIcons = selectedIcons;
        if (!isHostSurvival() || tabLayout == null) {
            return;
        }
        if (tabTexts.size() != tabLayout.getTabCount() || this.unselectedIcons == null || this.unselectedIcons.size() != tabTexts.size()) {
            resetTabs();
        } else {
            refreshTabBitmaps();
        }
    }

    /**
     * Drops any custom bitmaps and returns to the resource icons. Existing tabs are reused when
     * the count matches; otherwise all tabs are rebuilt.
     */
    public void resetTabs() {
        if (!isHostSurvival() || tabLayout == null) {
            return;
        }
        initTabTexts();
        unselectedIcons = null;
        selectedIcons = null;
        ((MainActivity) mHostActivity).resetCustomIcons();
        if (tabTexts.size() == tabLayout.getTabCount()) {
            refreshTabTexts();
        } else {
            setupTabs();
        }
    }

    /**
     * Hides the discover dot and stores the click time for this user, so the dot stays hidden
     * until the server reports a newer start time.
     */
    public void hideDiscoverDot() {
        if (discoverDot != null && discoverDot.isShown()) {
            int userId = (int) SPUtils.get(mHostActivity, "userId", 0);
            discoverDot.setVisibility(View.GONE);
            clickRecord.setGameClickTime(System.currentTimeMillis());
            CCSPUtil.saveBeanToPreference(mHostActivity, userId + "", clickRecord);
        }
    }

    public void updateServiceDot(int unReadCount) {
        if (serviceDot == null) {
            return;
        }
        if (unReadCount > 0) {
            Rlog.d("userMessage", "主页面客服显示_红点");
            serviceDot.setVisibility(View.VISIBLE);
        } else {
            Rlog.d("userMessage", "主页面客服不显示_红点");
            serviceDot.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a dot when the server's start time for a column is newer than the user's last click on
     * it. For example, a task start time of 2000 against a click time of 1500 shows the task dot.
     * Clears needGetBadge so the next resume does not fetch again.
     */
    public void updateBadges(JSONObject result) {
        GlobalUtil.needGetBadge = false;
        JSONArray array = JSONObject.parseArray(result.getString("resultInfo"));
        // A missing or empty list is treated like a failure: the dots fall back to the first-use
        // rule in applyDots.
        if (array == null || array.isEmpty()) {
            applyDots(true, true, true);
            return;
        }
        // These flags become false once a dot has been shown from server data, so applyDots does
        // not handle that dot again.
        boolean checkTradeFirstUse = true;
        boolean checkDiscoverFirstUse = true;
        boolean checkTaskFirstUse = true;
        for (int i = 0; i < array.size(); i++) {
            String name = array.getJSONObject(i).getString("columnName");
            Long time = array.getJSONObject(i).getLong("startTime");
            // Entries without a start time or column name are skipped.
            if (time == null || TextUtils.isEmpty(name)) {
                continue;
            }
            if ("gameTrading".equals(name) && tradeDot != null) {
                if (clickRecord.getGameTradeClickTime() < time) {
                    tradeDot.setVisibility(View.VISIBLE);
                    checkTradeFirstUse = false;
                }
            }
            if ("task".equals(name) && taskDot != null) {
                if (clickRecord.getTaskClickTime() < time) {
                    taskDot.setVisibility(View.VISIBLE);
                    checkTaskFirstUse = false;
                }
            }
            if ("youyin".equals(name) && discoverDot != null) {
                if (clickRecord.getGameClickTime() < time) {
                    discoverDot.setVisibility(View.VISIBLE);
                    // Tells the discover fragment to show its own red dot as well.
                    CC.obtainBuilder("DiscoverComponent")
                            .setActionName("discover_fragment")
                            .setContext(mHostActivity)
                            .addParam("purpose_name", "set_red_dot")
                            .addParam("visible", View.VISIBLE)
                            .build()
                            .call();
                    checkDiscoverFirstUse = false;
                }
            }
        }
        applyDots(checkTradeFirstUse, checkDiscoverFirstUse, checkTaskFirstUse);
    }

    public void showDefaultDots() {
        applyDots(true, true, true);
    }

    /**
     * Clears and refills the three parallel lists together so their indexes stay aligned.
     */
    private void initTabTexts() {
        tabTexts.clear();
        unselectedIconRes.clear();
        selectedIconRes.clear();
        addTab("云手机", R.drawable.app_main_icon_cloud_phone, R.drawable.app_main_icon_cloud_phone_selected);
        Rlog.d("MainTabPresenter", "resetTabIcons itemTexts.add(PAD):" + tabTexts.size());
        // Channel tabs sit between pad and service in the order bindTabDots expects.
        boolean[] channelConfig = readChannelConfig();
        if (channelConfig[0]) {
            addTab("福利", R.drawable.app_main_icon_task, R.drawable.app_main_icon_task_selected);
        }
        if (channelConfig[1]) {
            addTab("发现", R.drawable.app_main_icon_discover, R.drawable.app_main_icon_discover_selected);
        }
        if (channelConfig[2]) {
            addTab("交易", R.drawable.app_main_icon_deal, R.drawable.app_main_icon_deal_selected);
        }
        addTab("客服", R.drawable.app_main_icon_service, R.drawable.app_main_icon_service_selected);
        Rlog.d("MainTabPresenter", "resetTabIcons itemTexts.add(SERVICE):" + tabTexts.size());
    }

    private void addTab(String title, int unselectedIcon, int selectedIcon) {
        tabTexts.add(title);
        unselectedIconRes.add(unselectedIcon);
        selectedIconRes.add(selectedIcon);
    }

    /**
     * Rebuilds every tab, resets the pager to page 0 and selects the first tab. Dots already bound
     * are kept, because bindTabDots only assigns null fields.
     */
    private void setupTabs() {
        if (tabLayout == null) {
            return;
        }
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabTexts.size(); i++) {
            XTabLayout.Tab newTab = createTab(i);
            bindTabDots(tabTexts.size(), i, newTab);
            tabLayout.addTab(newTab);
        }
        ((MainActivity) mHostActivity).setPagerPosition(0);
        tabLayout.setOnTabSelectedListener(tabListener);
        selectTab(0);
    }

    private XTabLayout.Tab createTab(int index) {
        XTabLayout.Tab newTab = tabLayout.newTab();
        newTab.setCustomView(R.layout.app_item_main_tab);
        newTab.setTag(index);
        assert newTab.getCustomView() != null;
        ((TextView) newTab.getCustomView().findViewById(R.id.indicator_text)).setText(tabTexts.get(index));
        ((ImageView) newTab.getCustomView().findViewById(R.id.indicator_image)).setImageResource(unselectedIconRes.get(index));
        // The first tab starts in the selected state, matching selectTab(0) in setupTabs.
        if (index == 0) {
            ((ImageView) newTab.getCustomView().findViewById(R.id.indicator_image)).setImageResource(selectedIconRes.get(index));
        }
        return newTab;
    }

    /**
     * Dot positions depend on which channels are enabled, starting at index 1 in the order task,
     * discover, trade. For example, with task off and discover on, discover takes index 1. The
     * service dot is always on the last tab.
     */
    private void bindTabDots(int totalTabs, int index, XTabLayout.Tab newTab) {
        assert newTab.getCustomView() != null;
        boolean[] channelConfig = readChannelConfig();
        int nextIndex = 1;
        if (channelConfig[0]) {
            if (index == nextIndex && taskDot == null) {
                taskDot = findUnreadDot(newTab.getCustomView());
            }
            nextIndex++;
        }
        if (channelConfig[1]) {
            if (index == nextIndex && discoverDot == null) {
                discoverDot = findUnreadDot(newTab.getCustomView());
            }
            nextIndex++;
        }
        if (channelConfig[2] && index == nextIndex && tradeDot == null) {
            tradeDot = findUnreadDot(newTab.getCustomView());
        }
        // With only two tabs, index 1 is also the last tab, so it may get both an enabled channel
        // dot and the service dot.
        if (index == totalTabs - 1 && serviceDot == null) {
            serviceDot = findUnreadDot(newTab.getCustomView());
        }
    }

    private ImageView findUnreadDot(@NonNull View customView) {
        return (ImageView) customView.findViewById(R.id.indicator_unread);
    }

    private void selectTab(int index) {
        if (((MainActivity) mHostActivity).mTlMainTab != null) {
            XTabLayout.Tab tab = ((MainActivity) mHostActivity).mTlMainTab.getTabAt(index);
            if (tab != null) {
                tab.select();
            }
        }
    }

    /**
     * Only the trade and task tabs persist a click time when their visible dot is cleared.
     */
    private void hideTabDot(String title) {
        int userId = (int) SPUtils.get(mHostActivity, "userId", 0);
        if ("交易".equals(title) && tradeDot != null && tradeDot.isShown()) {
            tradeDot.setVisibility(View.GONE);
            clickRecord.setGameTradeClickTime(System.currentTimeMillis());
            CCSPUtil.saveBeanToPreference(mHostActivity, userId + "", clickRecord);
            return;
        }
        if ("福利".equals(title) && taskDot != null && taskDot.isShown()) {
            taskDot.setVisibility(View.GONE);
            clickRecord.setTaskClickTime(System.currentTimeMillis());
            CCSPUtil.saveBeanToPreference(mHostActivity, userId + "", clickRecord);
        }
    }

    private void refreshTabTexts() {
        for (int i = 0; i < tabTexts.size(); i++) {
            XTabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            assert tab.getCustomView() != null;
            ((TextView) tab.getCustomView().findViewById(R.id.indicator_text)).setText(tabTexts.get(i));
            if (tab.isSelected()) {
                ((ImageView) tab.getCustomView().findViewById(R.id.indicator_image)).setImageResource(selectedIconRes.get(i));
            } else {
                ((ImageView) tab.getCustomView().findViewById(R.id.indicator_image)).setImageResource(unselectedIconRes.get(i));
            }
        }
    }

    private void refreshTabBitmaps() {
        for (int i = 0; i < tabTexts.size(); i++) {
            XTabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            assert tab.getCustomView() != null;
            ((TextView) tab.getCustomView().findViewById(R.id.indicator_text)).setText(tabTexts.get(i));
            if (tab.isSelected()) {
                ((ImageView) tab.getCustomView().findViewById(R.id.indicator_image)).setImageBitmap(selectedIcons.get(i));
            } else {
                ((ImageView) tab.getCustomView().findViewById(R.id.indicator_image)).setImageBitmap(unselectedIcons.get(i));
            }
        }
    }

    /**
     * Hides all dots first so stale dots never show while the new request is running. Click times
     * are keyed by the user id as a string, and a fresh record is used when none is stored.
     */
    private void loadClickRecord() {
        hideDots();
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
            return;
        }
        int userId = (int) CCSPUtil.get(mHostActivity, "userId", 0);
        clickRecord = (MainTabClickBean) CCSPUtil.getBeanFromPreferences(mHostActivity, userId + "");
        if (clickRecord == null) {
            clickRecord = new MainTabClickBean();
            clickRecord.setUseId(userId);
        }
        ((MainTabModel) mModel).loadMainTabs();
    }

    private void hideDots() {
        if (tradeDot != null) {
            tradeDot.setVisibility(View.GONE);
        }
        if (discoverDot != null) {
            discoverDot.setVisibility(View.GONE);
            CC.obtainBuilder("DiscoverComponent")
                    .setActionName("discover_fragment")
                    .setContext(mHostActivity)
                    .addParam("purpose_name", "set_red_dot")
                    .addParam("visible", View.GONE)
                    .build()
                    .call();
        }
        if (taskDot != null) {
            taskDot.setVisibility(View.GONE);
        }
    }

    /**
     * With no server signal, a dot shows only if that column has never been clicked (click time
     * 0).
     */
    private void applyDots(boolean checkTradeFirstUse, boolean checkDiscoverFirstUse, boolean checkTaskFirstUse) {
        if (tradeDot != null && checkTradeFirstUse && clickRecord.getGameTradeClickTime() == 0L) {
            tradeDot.setVisibility(View.VISIBLE);
        }
        if (discoverDot != null && checkDiscoverFirstUse && clickRecord.getGameClickTime() == 0L) {
            discoverDot.setVisibility(View.VISIBLE);
            CC.obtainBuilder("DiscoverComponent")
                    .setActionName("discover_fragment")
                    .setContext(mHostActivity)
                    .addParam("purpose_name", "set_red_dot")
                    .addParam("visible", View.VISIBLE)
                    .build()
                    .call();
        }
        if (taskDot != null && checkTaskFirstUse && clickRecord.getTaskClickTime() == 0L) {
            taskDot.setVisibility(View.VISIBLE);
        }
    }

    private void handleJumpIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // The "jump_service_center" option opens the last tab (service), switches the pager there
        // and closes the drawer.
        String opt = intent.getStringExtra("opt");
        if ("jump_service_center".equals(opt)) {
            selectLastTab();
            ((MainActivity) mHostActivity).switchPager2ServiceCenter();
            ((MainActivity) mHostActivity).closeDrawer();
        }
    }

    /**
     * Stored channel flags override the build defaults. The result is ordered {task, discover,
     * deal}, which is the order bindTabDots expects.
     */
    private boolean[] readChannelConfig() {
        boolean hasDeal = (boolean) CCSPUtil.get(mHostActivity, "channelNeedDeaL", VersionUtil.getInstance().isBuildConfigNeedDeal());
        boolean hasDiscover = (boolean) CCSPUtil.get(mHostActivity, "channelNeedDiscover", VersionUtil.getInstance().isBuildConfigNeedDiscover());
        boolean hasTask = (boolean) CCSPUtil.get(mHostActivity, "channelNeedTask", VersionUtil.getInstance().isBuildConfigNeedTask());
        Rlog.d("MainTabPresenter", "initTabConfig " + "discover:" + hasDiscover + ", deal:" + hasDeal + ", task:" + hasTask);
        return new boolean[]{hasTask, hasDiscover, hasDeal};
    }

}
