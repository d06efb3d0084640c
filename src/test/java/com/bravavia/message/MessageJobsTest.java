package com.bravavia.message;

import static com.bravavia.app.ScreenSteps.visibleText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.bravavia.app.R;
import com.bravavia.basic.cc.CCJumper;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.message.activity.MessageDetailActivity;
import com.bravavia.message.activity.MessageListActivity;
import com.bravavia.message.activity.MyMessageActivity;
import com.bravavia.message.activity.ServiceCenterActivity;
import com.bravavia.message.activity.XiaoNengTransitionActivity;
import com.bravavia.message.bean.NoticeMsgListBean;
import com.bravavia.standin.StandInServer;
import com.bravavia.standin.StandInState;
import com.brivitor.libcommon.commonutil.ClickUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.uiapi.Ntalker;

/**
 * The message module: message centre and lists, message detail, customer-service
 * centre and chat, and MessageComponent's actions, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    private final StandInState state = StandInServer.state();

    @Test
    public void openingAListTurnsItsMessagesRead() {
        StandInState.Account a = signIn("13910000063");
        StandInState.Message m = state.addMessage(a.userId, "message", "续费提醒", "您的云手机即将到期");
        Activity centre = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        waitFor(() -> visibleText(centre).contains("续费提醒") && centre.findViewById(R.id.badge_notice).isShown());

        click(centre.findViewById(R.id.notification_message));
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
        waitFor(() -> visibleText(list).contains("您的云手机即将到期") && a.readMessages.contains(m.id));

        // Back from the list (RESULT_OK) the centre reloads and the red dot is gone.
        list.onBackPressed();
        shadowOf(centre).receiveResult(next, Activity.RESULT_OK, null);
        waitFor(() -> !centre.findViewById(R.id.badge_notice).isShown());
    }

    @Test
    public void detailShowsAnnouncementAndMarksItRead() {
        StandInState.Account a = signIn("13910000064");
        StandInState.Message m = state.addMessage(a.userId, "notice", "停机维护公告", "本周六凌晨维护两小时");
        NoticeMsgListBean bean = new NoticeMsgListBean();
        bean.setId(m.id);
        bean.setUserNoticeId(m.id);
        bean.setMsgType("1");
        bean.setIsRead("0");
        bean.setTitle(m.title);
        bean.setContent(m.content);
        Bundle extras = new Bundle();
        extras.putSerializable("MESSAGE_BEAN", bean);
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CCJumper.launchActivity(host, "MessageComponent", "MessageDetailActivity", extras);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get();
        assertTrue(visibleText(detail).contains("停机维护公告"));
        assertTrue(visibleText(detail).contains("本周六凌晨维护两小时"));
        waitFor(() -> a.readMessages.contains(m.id));
    }

    @Test
    public void serviceCentreOpensChatForTheSignedInUser() {
        StandInState.Account a = signIn("13910000065");
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GlobalJumpUtil.launchCustomService(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ServiceCenterActivity.class.getName(), next.getComponent().getClassName());
        Activity centre = Robolectric.buildActivity(ServiceCenterActivity.class, next).setup().get();

        click(centre.findViewById(R.id.ll_contact_service));
        Intent chat = shadowOf(centre).getNextStartedActivity();
        assertEquals(XiaoNengTransitionActivity.class.getName(), chat.getComponent().getClassName());
        ActivityController<XiaoNengTransitionActivity> transition =
                Robolectric.buildActivity(XiaoNengTransitionActivity.class, chat).setup();
        // The chat stand-in has the user signed in; no agent answers, and the bridge screen closes.
        assertEquals(String.valueOf(a.userId), GlobalParam.getInstance()._uid);
        assertEquals(Ntalker.NO_AGENT, CCSharedData.getDeviceData("start_chat"));
        assertTrue(transition.get().isFinishing());
    }

    @Test
    public void componentServesServiceTabQueueCancelAndFeedbackSettings() {
        signIn("13910000062");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = (Fragment) service(host, "get_service_fragment").getDataItem("key_get_service_fragment_result");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        assertTrue(service(host, "service_cancel_queue").isSuccess());
        assertTrue(host.findViewById(R.id.ll_contact_service).isShown());
        assertFalse(host.findViewById(R.id.ll_service_queue_info).isShown());
        service(host, "on_user_logout");

        // Feedback settings are kept by the component: a put is read back, a put without a value
        // is refused.
        assertTrue(data(host, "put", "xn_message", "客服留言提醒").isSuccess());
        assertEquals("客服留言提醒", data(host, "get", "xn_message", null).getDataItem("key_get_item_result"));
        assertFalse(data(host, "put", "xn_setting_1", null).isSuccess());
    }

    private static CCResult service(Activity host, String purpose) {
        return CC.obtainBuilder("MessageComponent").setActionName("service_fragment").setContext(host)
                .addParam("purpose_name", purpose).build().call();
    }

    private static CCResult data(Activity host, String operate, String purpose, Object item) {
        return CC.obtainBuilder("MessageComponent").setActionName("data_access").setContext(host)
                .addParam("purpose_name", purpose).addParam("operate_name", operate)
                .addParam("key_item_request", item).build().call();
    }

    /** An account in the stand-in whose login is stored the way the login screen stores it. */
    private static StandInState.Account signIn(String name) {
        StandInState.Account a = StandInServer.state().addAccount(name, "pass1234");
        StandInServer.state().openSession(a);
        Object[] values = {"username", name, "login_type", "0", "userId", a.userId,
                "session_id", a.sessionId, "access_token", a.accessToken, "refresh_token", a.refreshToken};
        for (int i = 0; i < values.length; i += 2) {
            CCSPUtil.put(RuntimeEnvironment.getApplication(), (String) values[i], values[i + 1]);
        }
        return a;
    }

    /**
     * Taps a view past ClickUtil's double-click window: its last click time is static and outlives
     * a test while the fake clock starts again, so the clock is stepped until it takes a click.
     */
    private static void click(View view) {
        do {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        } while (ClickUtil.isFastDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper while background requests run, until cond holds (at most 10 s). */
    private static void waitFor(BooleanSupplier cond) {
        for (int i = 0; i < 400 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached", cond.getAsBoolean());
    }
}
