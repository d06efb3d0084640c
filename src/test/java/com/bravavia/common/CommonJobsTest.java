package com.bravavia.common;

import static com.bravavia.app.ScreenSteps.click;
import static com.bravavia.app.ScreenSteps.idle;
import static com.bravavia.app.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavia.app.ScreenSteps;
import com.bravavia.app.StartTest;
import com.bravavia.app.activity.MainActivity;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.bizlibrary.utils.ui.DialogUtil;
import com.bravavia.common.activity.AboutUsActivity;
import com.bravavia.common.activity.NetworkSpeedActivity;
import com.bravavia.common.activity.OffLineRemindControllerActivity;
import com.bravavia.common.activity.PermissionManagePadListActivity;
import com.bravavia.common.activity.SettingsActivity;
import com.bravavia.common.activity.VideoActivity;
import com.bravavia.libversion.ui.NewVersionDialog;
import com.bravavia.standin.StandInServer;
import com.bravavia.standin.StandInState;
import com.bravavia.standin.StandInState.Account;
import com.bravavia.standin.StandInState.Pad;
import com.umeng.message.PushAgent;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * The common module: settings (offline-reminder check, push switch), offline reminders, per-pad
 * permissions, network diagnostics, the guide video, the app's own update check and the
 * preference bus of CommonComponent, against the backend stand-in. Its state lives for the whole
 * JVM, so every test signs in with an account of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {

    private static int seq = (int) (System.nanoTime() % 90000);

    private final StandInState state = StandInServer.state();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void permissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void settingsOpensOfflineRemindersOrAsksForAPhoneAndSwitchesPush() throws Exception {
        Account account = signIn();
        account.mobile = account.userName;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.pad_offline_item));
        Intent next = ScreenSteps.next(settings);
        assertEquals(OffLineRemindControllerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra(OffLineRemindControllerActivity.EXTRA_CHECKED_STATUS));

        // An account without a phone is sent to bind one first.
        account.mobile = "";
        click(settings.findViewById(R.id.pad_offline_item));
        assertTrue(ScreenSteps.next(settings).getComponent().getClassName().endsWith("BindPhoneActivity"));

        // Push off, then on again (the stored flag means "push disabled").
        PushAgent push = PushAgent.getInstance(app);
        click(settings.findViewById(R.id.switch_push_setting));
        waitFor(() -> !push.isEnabled());
        assertEquals(true, CCSPUtil.get(app, "app_push", false));
        click(settings.findViewById(R.id.switch_push_setting));
        waitFor(push::isEnabled);
        assertEquals(false, CCSPUtil.get(app, "app_push", true));
    }

    @Test
    public void offlineRemindersListPadsAndOnlyTheMasterSwitchLetsAPadBeChanged() throws Exception {
        Account account = signIn();
        Pad pad = state.addPad(account, 30);
        Activity remind = open(OffLineRemindControllerActivity.class, "0");
        waitFor(() -> shown(remind, pad.padName) != null);

        // Master switch off: the pad's switch does not change.
        click(remind.findViewById(R.id.iv_all_switch));
        waitFor(() -> !account.offlineRemind && masterSwitch(remind) == R.drawable.common_icon_switch_off);
        clickRow(remind, pad.padName);
        Thread.sleep(300);
        idle();
        assertTrue(pad.offlineRemind);

        // Master switch on again: the pad's reminder is turned off on the server.
        click(remind.findViewById(R.id.iv_all_switch));
        waitFor(() -> account.offlineRemind && masterSwitch(remind) == R.drawable.common_icon_switch_on);
        clickRow(remind, pad.padName);
        waitFor(() -> !pad.offlineRemind);

        // Under maintenance only the hint shows.
        Activity maintained = open(OffLineRemindControllerActivity.class, "1");
        assertNotNull(shown(maintained, maintained.getString(R.string.common_offline_remind_maintain)));
        assertNull(shown(maintained, pad.padName));
    }

    @Test
    public void padPermissionsNeedTheMasterSwitchBeforeAPadIsDenied() throws Exception {
        Account account = signIn();
        Pad pad = state.addPad(account, 30);
        PermissionManagePadListActivity list = Robolectric.buildActivity(PermissionManagePadListActivity.class,
                PermissionManagePadListActivity.createIntent(app, "camera")).setup().get();
        waitFor(() -> shown(list, pad.padName) != null);
        String key = "camera" + account.userId;

        // While the function is off a pad's switch is not stored.
        clickRow(list, pad.padName);
        assertEquals(-1, CCSPUtil.get(app, key + pad.padCode, -1));
        click(list.findViewById(R.id.iv_all_switch));
        assertEquals(1, CCSPUtil.get(app, key, 0));
        clickRow(list, pad.padName);
        assertEquals(0, CCSPUtil.get(app, key + pad.padCode, 1));

        // An account without pads sees the empty list and cannot turn the function on.
        signIn();
        PermissionManagePadListActivity empty = Robolectric.buildActivity(PermissionManagePadListActivity.class,
                PermissionManagePadListActivity.createIntent(app, "microphone")).setup().get();
        waitFor(() -> empty.findViewById(R.id.rl_list_empty).getVisibility() == View.VISIBLE);
        click(empty.findViewById(R.id.iv_all_switch));
        assertEquals(0, CCSPUtil.get(app, "microphone" + CCSPUtil.get(app, "userId", 0), 0));
    }

    @Test
    public void networkCheckTriesEveryServerAndReportsFailures() throws Exception {
        NetworkSpeedActivity check = Robolectric.buildActivity(NetworkSpeedActivity.class,
                new Intent(app, NetworkSpeedActivity.class).putExtra("type", 0)).setup().get();
        TextView button = check.findViewById(R.id.check_network);
        click(button);
        waitFor(() -> "重新检测".equals(button.getText().toString()));
        String log = ((TextView) check.findViewById(R.id.tv_telnet_content)).getText().toString();
        assertTrue(log, log.contains("尝试连接服务器1"));
        // Nothing answers on port 80 of the listed servers here, so each connection fails.
        assertTrue(log, log.contains("连接失败!"));
    }

    @Test
    public void networkCheckOfAPadFromTheDrawerReachesItsControlNode() throws Exception {
        Account account = signIn();
        Pad pad = state.addPad(account, 30);
        // The pad's control node answers: it is the stand-in's own port.
        pad.controlPort = StandInServer.port();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            waitFor(() -> CCSharedData.getDeviceData("pad_control_bean") != null);
            click(main.get().findViewById(R.id.ll_item_net));
            NetworkSpeedActivity check = Robolectric.buildActivity(NetworkSpeedActivity.class,
                    ScreenSteps.next(main.get())).setup().get();
            TextView button = check.findViewById(R.id.check_network);
            click(button);
            waitFor(() -> "重新检测".equals(button.getText().toString()));
            String log = ((TextView) check.findViewById(R.id.tv_telnet_content)).getText().toString();
            assertTrue(log, log.contains("测试控制节点1:连接成功!"));
            assertFalse(log, log.contains("连接失败"));
        } finally {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void guideVideoShowsCloseOnBackAndClosingOpensTheMainScreen() throws Exception {
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        View close = video.findViewById(R.id.close_vedio);
        video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, close.getVisibility());
        assertFalse(video.isFinishing());

        click(close);
        assertTrue(ScreenSteps.next(video).getComponent().getClassName().endsWith(".MainActivity"));
        assertTrue(video.isFinishing());
    }

    @Test
    public void guideVideoClosedBeforeItIsReadyOpensTheMainScreen() throws Exception {
        // A device's player throws when stopped before it is prepared; the shadow does so in ASSERT mode.
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "ASSERT");
        try {
            ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
            VideoActivity video = controller.get();
            video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            click(video.findViewById(R.id.close_vedio));
            assertTrue(ScreenSteps.next(video).getComponent().getClassName().endsWith(".MainActivity"));
            controller.pause().stop().destroy();
        } finally {
            System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
        }
    }

    @Test
    public void updateCheckSaysUpToDateOffersAnUpdateAndForcesAMandatoryOne() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        View check = about.findViewById(R.id.tv_function);
        try {
            click(check);
            waitFor(() -> about.getString(R.string.common_not_update).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

            String url = StandInServer.get().baseUrl() + "/standin/app/update.apk";
            state.setLatestVersion(99999, "99999", "修复问题", url, false);
            NewVersionDialog optional = versionDialog(about, check);
            assertEquals(View.VISIBLE, optional.getDialog().findViewById(R.id.fl_close).getVisibility());
            assertTrue(shownText(optional.getDialog().getWindow().getDecorView(), "修复问题"));
            assertTrue(shownText(optional.getDialog().getWindow().getDecorView(), "本次将下载约2MB的程序包"));
            click(optional.getDialog().findViewById(R.id.fl_close));
            waitFor(() -> !optional.isAdded());

            // A mandatory update cannot be closed.
            state.setLatestVersion(99999, "99999", "必须更新", url, true);
            NewVersionDialog forced = versionDialog(about, check);
            assertEquals(View.GONE, forced.getDialog().findViewById(R.id.fl_close).getVisibility());
            assertFalse(forced.isCancelable());
        } finally {
            state.setLatestVersion(0, "", "", "", false);
        }
    }

    @Test
    public void versionDialogWithCancellingTurnedOffIgnoresBack() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        NewVersionDialog dialog = new NewVersionDialog();
        dialog.setCanelEnabled(false);
        DialogUtil.openDialog(about, dialog, dialog.getArgumentsBundle("发现新版本", "WIFI", "2MB", "必须更新",
                null, "立即更新", false));
        idle();
        dialog.getDialog().onBackPressed();
        idle();
        assertTrue(dialog.isAdded() && dialog.getDialog().isShowing());
    }

    @Test
    public void preferencesGoThroughCommonComponent() {
        // Built as separate modules, every preference call is a data_access call to CommonComponent.
        boolean allInOne = AppBuildConfig.IS_BUILD_ALL_COMPONENTS;
        AppBuildConfig.IS_BUILD_ALL_COMPONENTS = false;
        try {
            preferencesRoundTrip();
        } finally {
            AppBuildConfig.IS_BUILD_ALL_COMPONENTS = allInOne;
        }
    }

    private void preferencesRoundTrip() {
        String key = "t_common_" + next();
        assertEquals("none", CCSPUtil.get(app, key, "none"));
        CCSPUtil.put(app, key, 42);
        assertEquals(42, CCSPUtil.get(app, key, 0));
        CCSPUtil.remove(app, key);
        assertEquals(7, CCSPUtil.get(app, key, 7));

        CCSPUtil.put(app, key + "_set", new HashSet<>(Arrays.asList("a", "b")));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), CCSPUtil.get(app, key + "_set"));

        ArrayList<String> bean = new ArrayList<>(Arrays.asList("x", "y"));
        CCSPUtil.saveBeanToPreference(app, key + "_bean", bean);
        assertEquals(bean, CCSPUtil.getBeanFromPreferences(app, key + "_bean"));
    }

    // ------------------------------------------------------------------------------------------

    private NewVersionDialog versionDialog(FragmentActivity about, View check) throws Exception {
        click(check);
        final NewVersionDialog[] dialog = new NewVersionDialog[1];
        waitFor(() -> {
            dialog[0] = (NewVersionDialog) about.getSupportFragmentManager().findFragmentByTag("NewVersionDialog");
            return dialog[0] != null && dialog[0].getDialog() != null && dialog[0].getDialog().isShowing();
        });
        return dialog[0];
    }

    private Activity open(Class<? extends Activity> type, String checkedStatus) throws Exception {
        Intent intent = new Intent(app, type).putExtra(OffLineRemindControllerActivity.EXTRA_CHECKED_STATUS, checkedStatus);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * A new account in the stand-in, signed in before: the preferences hold what the login screen
     * stores after a password sign-in.
     */
    private Account signIn() {
        String name = "136" + String.format("%08d", next() * 7919 % 100_000_000);
        return StartTest.saveLogin(name, "pass1234", "pass1234");
    }

    private static synchronized int next() {
        return ++seq;
    }

    /** Taps the nearest clickable view around the shown text. */
    private static void clickRow(Activity activity, String text) {
        View v = shown(activity, text);
        assertNotNull("nothing shows " + text, v);
        ScreenSteps.clickRow(v);
    }

    /** The drawable the screen shows for its master switch, once the server's answer is handled. */
    private static int masterSwitch(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_all_switch)).getDrawable()).getCreatedFromResId();
    }

    private static View shown(Activity activity, String text) {
        return ScreenSteps.shown(activity.getWindow().getDecorView(), text);
    }

    private static boolean shownText(View root, String text) {
        return ScreenSteps.shown(root, text) != null;
    }

}
