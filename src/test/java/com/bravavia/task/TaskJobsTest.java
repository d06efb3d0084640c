package com.bravavia.task;

import static com.bravavia.app.ScreenSteps.visibleText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.bravavia.app.R;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.basic.bean.TaskBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.dialog.NewCommonDialog;
import com.bravavia.basic.listener.SignInTaskCallback;
import com.bravavia.standin.StandInServer;
import com.bravavia.standin.StandInState;
import com.bravavia.task.activity.RedBeanRankActivity;
import com.bravavia.task.activity.RedBeanRecordActivity;
import com.bravavia.task.activity.TaskDetailActivity;
import com.bravavia.task.activity.TaskSignInActivity;
import com.bravavia.task.dialog.RedBeanExchangeDialog;
import com.brivitor.libcommon.commonutil.ClickUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The task module: welfare tab, daily sign-in, task detail, red-bean records and
 * exchange, ranking, each through its screen or component against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    private final StandInState state = StandInServer.state();

    @Test
    public void welfareTabListsTasksAndStopsLoadingAfterLogout() {
        StandInState.Account a = signIn("13910000066");
        a.redCoin = 12;
        state.addTask("福利任务甲", "game", 5);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = (Fragment) task(host, "get_task_fragment").getDataItem("key_get_task_fragment_result");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitFor(() -> visibleText(host).contains("福利任务甲"));
        // A refresh runs at least a second (RxRefreshSubscribe); one asked for meanwhile is dropped.
        idle(1500);
        assertTrue(((TextView) host.findViewById(R.id.tv_balance)).getText().toString().startsWith("12"));
        // The reward-video row stays away: the ad stand-in has no ad to offer.
        View ad = host.findViewById(R.id.iv_ad_image);
        assertTrue(ad == null || !ad.isShown());

        state.addTask("福利任务乙", "game", 5);
        GlobalUtil.needRefreshTaskList = true;
        assertTrue(task(host, "task_refresh_data").isSuccess());
        waitFor(() -> visibleText(host).contains("福利任务乙"));
        idle(1500);

        // After a logout the tab no longer loads the old account's tasks.
        task(host, "on_user_logout");
        state.addTask("福利任务丙", "game", 5);
        GlobalUtil.needRefreshTaskList = true;
        task(host, "task_refresh_data");
        idle(1500);
        assertFalse(visibleText(host).contains("福利任务丙"));
    }

    @Test
    public void signInOnceADay() {
        StandInState.Account a = signIn("13910000067");
        Activity screen = Robolectric.buildActivity(TaskSignInActivity.class).setup().get();
        TextView days = screen.findViewById(R.id.tv_sign_in_days);
        waitFor(() -> "0".equals(days.getText().toString()));
        assertEquals(Boolean.FALSE, signedPerComponent(screen));

        click(screen.findViewById(R.id.rl_sign_in));
        waitFor(() -> a.signedDays.size() == 1 && screen.findViewById(R.id.rl_sign_in_award).isShown());
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_award_red_bean)).getText().toString());
        waitFor(() -> "1".equals(days.getText().toString()));
        // No reward video is offered (no ad), so the sign-in paid the plain reward.
        assertFalse(screen.findViewById(R.id.layout_video_ad_container).isShown());

        // A second sign-in the same day is refused and pays nothing more.
        click(screen.findViewById(R.id.rl_sign_in));
        assertEquals("您今日已完成该任务", ShadowToast.getTextOfLatestToast());
        assertEquals(1, a.rbc);
        assertEquals(1, a.signedDays.size());
        // The main screen's reminder (TaskComponent sign_in_dialog) now sees today signed.
        assertEquals(Boolean.TRUE, signedPerComponent(screen));
    }

    @Test
    public void taskDetailAcceptThenClaimOnlyWhenDue() {
        StandInState.Account a = signIn("13910000068");
        StandInState.Task t = state.addTask("登录游戏三天", "game", 8);
        TaskBean bean = new TaskBean();
        bean.setTaskId(t.taskId);
        Activity screen = openDetail(bean);
        waitFor(() -> "领取任务".equals(button(screen).getText().toString()));

        click(button(screen));
        waitFor(() -> state.taskStatus(t, a) != 0 && "领取奖励".equals(button(screen).getText().toString()));

        // Taken but not finished: the award is not due, a tap claims nothing.
        click(button(screen));
        idle(500);
        assertEquals(0, a.rbc);
        assertTrue(state.taskStatus(t, a) < StandInState.TASK_FINISHED);

        state.finishTask(t, a);
        Activity again = openDetail(bean);
        waitFor(() -> button(again).isShown() && "领取奖励".equals(button(again).getText().toString()));
        click(button(again));
        waitFor(() -> state.taskStatus(t, a) == StandInState.TASK_RECEIVED
                && String.valueOf(ShadowToast.getTextOfLatestToast()).contains("8红豆"));
        assertEquals(8, a.rbc);
    }

    @Test
    public void taskThatExpiresOnScreenPaysNoReward() {
        StandInState.Account a = signIn("13910000072");
        StandInState.Task t = state.addTask("限时任务", "game", 8);
        // The stand-in's tasks run 30 days from publication: this one ends in a few seconds.
        t.createTime = System.currentTimeMillis() - 30 * StandInState.DAY_MS + 5000;
        state.finishTask(t, a);
        TaskBean bean = new TaskBean();
        bean.setTaskId(t.taskId);
        Activity screen = openDetail(bean);
        waitFor(() -> "领取奖励".equals(button(screen).getText().toString()));

        waitFor(() -> "已过期".equals(button(screen).getText().toString()));
        click(button(screen));
        idle(500);
        assertEquals(0, a.rbc);
        assertEquals(StandInState.TASK_FINISHED, state.taskStatus(t, a));
    }

    @Test
    public void redBeansExchangedForPadTimeWithinBalance() {
        StandInState.Account a = signIn("13910000069");
        state.addRbc(a, 25, "测试发放");
        StandInState.Pad pad = state.addPad(a, 10);
        long expiry = pad.expireTime;
        FragmentActivity screen = Robolectric.buildActivity(RedBeanRecordActivity.class).setup().get();
        GridView packages = screen.findViewById(R.id.list_packages);
        waitFor(() -> packages.getAdapter() != null && packages.getAdapter().getCount() == 5
                && visibleText(screen).contains("测试发放"));

        // 3 days cost 30 beans, more than the 25 held: not selectable, nothing to pay.
        pick(packages, 1);
        assertEquals("0 红豆", ((TextView) screen.findViewById(R.id.tv_reality_red_bean)).getText().toString());
        assertFalse(screen.findViewById(R.id.to_pay).isEnabled());

        // Other days: 2 days at 10 beans a day.
        pick(packages, 4);
        waitFor(() -> dialog(screen, RedBeanExchangeDialog.class) != null);
        Dialog input = dialog(screen, RedBeanExchangeDialog.class);
        ((EditText) input.findViewById(R.id.et_input)).setText("2");
        click(input.findViewById(R.id.ok));
        assertEquals("20 红豆", ((TextView) screen.findViewById(R.id.tv_reality_red_bean)).getText().toString());

        click(screen.findViewById(R.id.to_pay));
        waitFor(() -> dialog(screen, NewCommonDialog.class) != null);
        click(dialog(screen, NewCommonDialog.class).findViewById(R.id.ok));
        waitFor(() -> a.rbc == 5);
        assertEquals(expiry + 2 * StandInState.DAY_MS, pad.expireTime);
    }

    @Test
    public void rankingListsThisWeeksEarners() {
        StandInState.Account me = signIn("13910000070");
        StandInState.Account top = state.addAccount("13910000071", "pass1234");
        state.addRbc(me, 800, "测试发放");
        state.addRbc(top, 900, "测试发放");
        Activity screen = Robolectric.buildActivity(RedBeanRankActivity.class).setup().get();
        waitFor(() -> visibleText(screen).contains(me.nickName) && visibleText(screen).contains(top.nickName));
        // First and second on the podium, and the user's own bar: place 2 with 800 beans.
        assertEquals(top.nickName, shownText(screen, R.id.user_name_1));
        assertEquals(me.nickName, shownText(screen, R.id.user_name_2));
        assertEquals("2", shownText(screen, R.id.redbean_rank_head_rank));
        assertEquals("800", shownText(screen, R.id.my_red_bean));
    }

    private static String shownText(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Activity openDetail(TaskBean bean) {
        return Robolectric.buildActivity(TaskDetailActivity.class,
                TaskDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), bean)).setup().get();
    }

    private static TextView button(Activity screen) {
        TextView b = screen.findViewById(R.id.detail_redbean_reward_button);
        return b != null ? b : new TextView(screen);
    }

    /** Taps a package of the exchange grid the way the grid reports a tap. */
    private static void pick(GridView grid, int position) {
        View item = grid.getChildAt(position);
        if (item == null) {
            item = grid.getAdapter().getView(position, null, grid);
        }
        clearClickWindow();
        grid.performItemClick(item, position, position);
        idle(100);
    }

    private static Dialog dialog(FragmentActivity screen, Class<? extends DialogFragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog();
            }
        }
        return null;
    }

    /** Today's sign-in state as TaskComponent's sign_in_dialog reports it to its callback. */
    private static Boolean signedPerComponent(Activity host) {
        AtomicReference<Boolean> signed = new AtomicReference<>();
        SignInTaskCallback callback = new SignInTaskCallback() {
            @Override
            public void resultSignState(boolean isSignIn) {
                signed.set(isSignIn);
            }

            @Override
            public void getSignInTaskFail() {
                throw new AssertionError("sign-in task not fetched");
            }
        };
        assertTrue(CC.obtainBuilder("TaskComponent").setActionName("sign_in_dialog").setContext(host)
                .addParam("purpose_name", "getSignInTask").addParam("callBackValue", callback)
                .build().call().isSuccess());
        waitFor(() -> signed.get() != null);
        return signed.get();
    }

    private static CCResult task(Activity host, String purpose) {
        return CC.obtainBuilder("TaskComponent").setActionName("task_fragment").setContext(host)
                .addParam("purpose_name", purpose).build().call();
    }

    /** An account in the stand-in whose login is stored the way the login screen stores it. */
    static StandInState.Account signIn(String name) {
        StandInState.Account a = StandInServer.state().addAccount(name, "pass1234");
        StandInServer.state().openSession(a);
        Object[] values = {"username", name, "login_type", "0", "userId", a.userId,
                "session_id", a.sessionId, "access_token", a.accessToken, "refresh_token", a.refreshToken};
        for (int i = 0; i < values.length; i += 2) {
            CCSPUtil.put(RuntimeEnvironment.getApplication(), (String) values[i], values[i + 1]);
        }
        return a;
    }

    static void click(View view) {
        clearClickWindow();
        view.performClick();
        idle(100);
    }

    /**
     * Moves the fake clock past ClickUtil's double-click window. Its last click time is static and
     * outlives a test while the clock starts again, so the clock is stepped until it takes a click.
     */
    static void clearClickWindow() {
        do {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        } while (ClickUtil.isFastDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Idles the main looper while background requests run, until cond holds (at most 10 s). */
    static void waitFor(BooleanSupplier cond) {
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
