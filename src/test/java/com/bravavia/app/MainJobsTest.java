package com.bravavia.app;

import static com.bravavia.app.ScreenSteps.text;
import static com.bravavia.app.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;
import com.bravavia.app.activity.MainActivity;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.global.BriviTorURL;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.device.component.DeviceComponent;
import com.bravavia.game.discover.DiscoverComponent;
import com.bravavia.message.component.MessageComponent;
import com.bravavia.standin.StandInServer;
import com.bravavia.standin.StandInState;
import com.bravavia.task.component.TaskComponent;
import com.bravavia.webview.component.WebViewComponent;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The main screen's own jobs and the statistics upload it retries,
 * each through one MainActivity start with a signed-in account whose pending items sit in the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    private final StandInState state = StandInServer.state();
    /** Where this test's requests start in the stand-in's log, which runs on across the class. */
    private final int served = StandInServer.get().requestLog().size();

    @Before
    public void grantPermissions() {
        new StartTest().grantPermissions();
    }

    @After
    public void closeScreens() {
        StartTest.idle(200);
        StartTest.closeAll();
        // the log-out leaves refresh flags set for the next screens; later tests start clean
        GlobalUtil.needRefreshPadList = false;
        GlobalUtil.needRefreshPersonalInfo = false;
        GlobalUtil.needGetReceiveRedBean = false;
        GlobalUtil.needGetWenDaoTaskAward = false;
    }

    @Test
    public void startShowsCouponsAwardsNoticeBeansAndResendsFailedDelayReport() throws Exception {
        StandInState.Account a = signIn("13930000005");
        state.addPad(a, 20);
        StandInState.Coupon coupon = state.addCoupon(a, "五元券", 500, 0, 7);
        StandInState.Task task = state.addTask("问道任务", "game", 8);
        task.awardHours = 48;
        state.finishTask(task, a);
        StandInState.Message notice = state.addMessage(a.userId, "notice", "系统公告", "今晚维护");
        state.giveRbc(a, 30, "活动赠送");
        GlobalUtil.needGetReceiveRedBean = true;
        GlobalUtil.needGetWenDaoTaskAward = true;
        CCSPUtil.put(RuntimeEnvironment.getApplication(), "getUnreadCoupon", true);

        // A delay report whose upload fails (statistics host down) is kept for the next start.
        String statisticsHost = BriviTorURL.URL_STATISTICS_HOST;
        try (ServerSocket closed = new ServerSocket(0)) {
            BriviTorURL.URL_STATISTICS_HOST = "http://127.0.0.1:" + closed.getLocalPort();
        }
        try {
            StatisticsHelper.statisticsAppNetDelayInfo("{\"md\":\"test\",\"icd\":\"IDC9\",\"at\":\"31\",\"ct\":1}");
            waitFor(() -> new java.io.File(com.bravavia.bizlibrary.utils.LocationUtile
                    .getInstance(RuntimeEnvironment.getApplication()).NETWORK_DELAY_REPORT_PATH).length() > 0);
        } finally {
            BriviTorURL.URL_STATISTICS_HOST = statisticsHost;
        }

        MainActivity main = StartTest.open(MainActivity.class, null);

        DialogFragment coupons = dialog(main, "ReceiveCouponDialog");
        assertTrue(text(coupons.getDialog().getWindow().getDecorView()).contains("五元券"));
        assertTrue(coupon.read);

        DialogFragment award = dialog(main, "GameTaskAwardDialog");
        // ClickUtil's last tap (a static) may be the previous test's; this tap's clock starts from now.
        ClickUtil.isFastDoubleClick(0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        award.getDialog().findViewById(R.id.award_bottom_btn).performClick();
        waitFor(() -> state.taskStatus(task, a) == StandInState.TASK_RECEIVED);
        assertTrue(state.padsOf(a.userId).get(0).expireTime > System.currentTimeMillis() + 21 * StandInState.DAY_MS);

        dialog(main, "AnnouncementDialog");
        waitFor(() -> a.readMessages.contains(notice.id));

        // The red-bean bubble the start brings, then its dialog, claims the pending beans.
        waitFor(() -> beanBubble() != null);
        TextView bubble = beanBubble();
        assertTrue(bubble.getText().toString().contains("30"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        bubble.performClick();
        // ButterKnife takes taps again after a main-loop pass (the award tap was its last), as between real taps.
        StartTest.idle(100);
        dialog(main, "ReceiveRedBeanDialog").getDialog().findViewById(R.id.btn_receive_red_bean).performClick();
        waitFor(() -> state.waitingRbc(a.userId).isEmpty());
        assertEquals(30, a.rbc);

        // The IDC domains were fetched, and the stored delay report went out this time.
        waitFor(() -> requested("GET /hsz/pad/get/idcDomainInfo"));
        waitFor(() -> state.collected().toString().contains("APP_NET_DELAY"));
    }

    @Test
    public void beanBubbleGoesWhenTheReloadFindsNoBeans() {
        StandInState.Account a = signIn("13930000021");
        state.addPad(a, 20);
        StandInState.RbcGrant grant = state.giveRbc(a, 30, "活动赠送");
        GlobalUtil.needGetReceiveRedBean = true;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            waitFor(() -> beanBubble() != null);

            // The beans were taken meanwhile; a sign-in asks the main screen to load them again.
            grant.received = true;
            int loads = Collections.frequency(StandInServer.get().requestLog(),
                    "POST /hsz/information/post/rbcWaitReceiveList");
            GlobalUtil.needGetReceiveRedBean = true;
            main.pause().resume();
            waitFor(() -> Collections.frequency(StandInServer.get().requestLog(),
                    "POST /hsz/information/post/rbcWaitReceiveList") > loads);
            StartTest.idle(300);
            assertNull(beanBubble());
        } finally {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void dueDelayCheckWithoutDomainsComesBackAnHourLater() {
        signIn("13930000022");
        // No pads, so the IDC domain list is empty; the last delay test is long past.
        SPUtils.put(RuntimeEnvironment.getApplication(), "net_delay_statistics_time", 0L);
        StartTest.open(MainActivity.class, null);
        String domains = "GET /hsz/pad/get/idcDomainInfo";
        waitFor(() -> requested(domains));
        StartTest.idle(300);
        int asked = domainRequests(domains);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        waitFor(() -> domainRequests(domains) > asked);
    }

    @Test
    public void shareLinkBuyFlowPadActionsAndLogoutReachEveryComponent() {
        List<String> calls = new CopyOnWriteArrayList<>();
        for (IComponent c : new IComponent[]{new DeviceComponent(), new TaskComponent(), new DiscoverComponent(),
                new MessageComponent(), new WebViewComponent()}) {
            CC.registerComponent(recording(c, calls));
        }
        StandInState.Account a = signIn("13930000012");
        state.addPad(a, 20);
        state.setConfig("activity_web_link", StandInServer.get().baseUrl() + "/h5/activity.html");
        state.setConfig("activity_web_name", "邀请有礼");
        MainActivity main = StartTest.open(MainActivity.class, null);
        waitFor(() -> requested("POST /fingerauth/activity/getWebLink.html"));
        StartTest.idle(300);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        main.findViewById(R.id.ll_item_share).performClick();
        Intent share = next(main);
        assertTrue(share.getComponent().getClassName().endsWith(".WebActivity"));
        assertEquals("邀请有礼", share.getStringExtra("tag"));

        // 购买云手机 asks the server for the buy flow: "v1" opens the purchase guide, "v2" the renew dialog.
        state.setConfig("buy_flow_version", "v1");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        main.onViewClicked(main.findViewById(R.id.rl_item_buy));
        assertTrue(next(main).getComponent().getClassName().endsWith(".PurchaseGuideActivity"));
        state.setConfig("buy_flow_version", "v2");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        main.onViewClicked(main.findViewById(R.id.rl_item_buy));
        dialog(main, "DevRenewDialog");

        // The drawer buttons' bound click method (ButterKnife's debounce is left out).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        main.onViewClicked(main.findViewById(R.id.btn_renewal));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        main.onViewClicked(main.findViewById(R.id.iv_pad_refresh));
        assertTrue(calls.contains("DeviceComponent/pad_fragment/upgrade_or_renewal_pad"));
        assertTrue(calls.contains("DeviceComponent/pad_fragment/call_pad_refresh"));

        // Switch account: confirm, and every module hears of the log-out.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        main.onViewClicked(main.findViewById(R.id.ll_switch_login));
        StartTest.idle(200);
        // The dialog's buttons drop taps within 800 ms of the last (on a busy machine idle moves the clock less).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertTrue(next(main).getComponent().getClassName().endsWith(".LoginActivity"));
        for (String call : new String[]{"DeviceComponent/pad_fragment/on_user_logout",
                "TaskComponent/task_fragment/on_user_logout", "DiscoverComponent/discover_fragment/on_user_logout",
                "MessageComponent/service_fragment/on_user_logout", "WebViewComponent/tao_game_fragment/tao_game_login_out"}) {
            assertTrue(call + " not called: " + calls, calls.contains(call));
        }
        assertEquals(0, CCSPUtil.get(main, "userId", -1));
    }

    // ------------------------------------------------------------------------------------------

    private StandInState.Account signIn(String name) {
        StandInState.Account a = StartTest.saveLogin(name, "pass1234", "pass1234");
        a.mobile = name;
        CCSharedData.setUserData("user_bind_phone", name);
        return a;
    }

    /** The real component, with each call noted as "component/action/purpose". */
    private static IComponent recording(IComponent real, List<String> calls) {
        return new IComponent() {
            @Override
            public String getName() {
                return real.getName();
            }

            @Override
            public boolean onCall(CC cc) {
                calls.add(real.getName() + "/" + cc.getActionName() + "/" + cc.getParamItem("purpose_name"));
                return real.onCall(cc);
            }
        };
    }

    private boolean requested(String request) {
        List<String> log = StandInServer.get().requestLog();
        return log.subList(served, log.size()).contains(request);
    }

    private int domainRequests(String request) {
        List<String> log = StandInServer.get().requestLog();
        return Collections.frequency(log.subList(served, log.size()), request);
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        DialogFragment[] found = {null};
        waitFor(() -> (found[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && found[0].getDialog() != null);
        return found[0];
    }

    private static TextView beanBubble() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null
                : (TextView) popup.getContentView().findViewById(R.id.receive_red_bean_content);
    }

    private static Intent next(Activity from) {
        Intent[] found = {null};
        waitFor(() -> found[0] != null || (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }

    private static void click(View view, String label) {
        View target = find(view, label);
        assertNotNull("no button " + label, target);
        target.performClick();
        StartTest.idle(200);
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
