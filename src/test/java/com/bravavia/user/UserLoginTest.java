package com.bravavia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.db.DbFetcher;
import com.bravavia.basic.data.db.room.entity.UserEntity;
import com.bravavia.basic.dialog.CommValidCodeDialog;
import com.bravavia.basic.dialog.NewCommonDialog;
import com.bravavia.libversion.ui.NewVersionDialog;
import com.bravavia.standin.StandInServer;
import com.bravavia.standin.StandInState;
import com.bravavia.user.activity.LoginActivity;
import com.bravavia.user.activity.LoginAuthorizationActivity;
import com.bravavia.user.dialog.MaintainDialog;
import com.bravavia.bizlibrary.utils.ClickChecker;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.StringHelper;

import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Password login (image code, maintenance notice, saved accounts) and the session
 * store behind UserComponent's data_access), through LoginActivity as GlobalJumpUtil opens it,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    @Before
    public void forgetEarlierClicks() throws Exception {
        forgetClicks();
    }

    @Test
    public void passwordLoginSignsInSavesAccountAndFillsSessionStore() throws Exception {
        StandInState.Account account = StandInServer.state().addAccount("13911170001", "pass1234");
        GlobalJumpUtil.launchLoginWithResultCode(RuntimeEnvironment.getApplication(), "");
        LoginActivity login = (LoginActivity) started(null);

        login(login, "13911170001", "pass1234");
        waitFor(login::isFinishing);

        Activity app = login;
        assertEquals(account.userId, CCSPUtil.get(app, "userId", 0));
        assertEquals(account.sessionId, CCSPUtil.get(app, "session_id", ""));
        assertEquals("13911170001", CCSharedData.getUserData("user_bind_phone"));
        List<UserEntity> saved = DataManager.instance().dbFetcher().queryUserInfoFromDatabase(app);
        assertEquals("13911170001", saved.get(0).getUsername());

        // The next login screen offers the saved account with its password.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        assertEquals("13911170001", text(again, R.id.username));
        assertEquals("pass1234", text(again, R.id.password));
    }

    @Test
    public void deletingASavedAccountFromTheListRemovesThatAccount() throws Exception {
        DbFetcher db = DataManager.instance().dbFetcher();
        Context app = RuntimeEnvironment.getApplication();
        db.insertNewUserIntoDataBase(app, new UserEntity("70001", "13911171001", StringHelper.convertMD5("pass1234")));
        db.insertNewUserIntoDataBase(app, new UserEntity("70002", "13911171002", StringHelper.convertMD5("pass1234")));
        // Later than any account saved before, so these two head the list, the newer first.
        db.updateUseRloginTime(app, "70001", 4_000_000_000_000L);
        db.updateUseRloginTime(app, "70002", 4_000_000_001_000L);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();

        // The older account is typed and the list opened, which puts it on top; the other one is
        // then deleted from the list.
        AutoCompleteTextView name = login.findViewById(R.id.username);
        name.setText("13911171001");
        click(login.findViewById(R.id.arrow));
        ListAdapter list = name.getAdapter();
        assertEquals("13911171002", list.getItem(1));
        click(list.getView(1, null, new FrameLayout(login)).findViewById(R.id.delete_img));

        List<String> saved = new ArrayList<>();
        for (UserEntity user : db.queryUserInfoFromDatabase(login)) {
            saved.add(user.getUsername());
        }
        assertTrue(saved.contains("13911171001"));
        assertFalse(saved.contains("13911171002"));
    }

    @Test
    public void signInOffersTheUpdateTheServiceRequires() throws Exception {
        StandInServer.state().addAccount("13911170010", "pass1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        StandInServer.state().setLatestVersion(AppBuildConfig.VERSION_CODE + 1, "1.0.1", "必须更新",
                StandInServer.get().baseUrl() + "/standin/app/update.apk", true);
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login(login, "13911170010", "pass1234");
            waitFor(() -> dialog(login, NewVersionDialog.class) != null);
        } finally {
            StandInServer.state().setLatestVersion(0, "", "", "", false);
        }
    }

    @Test
    public void wrongPasswordAndEmptyFieldsDoNotSignIn() throws Exception {
        StandInState.Account account = StandInServer.state().addAccount("13911170002", "pass1234");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login(login, "13911170002", "");
        assertEquals(login.getString(R.string.user_must_fill_in_password), ShadowToast.getTextOfLatestToast());

        // A wrong password is said so; the "not registered yet" prompt is not offered.
        login(login, "13911170002", "wrong999");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dialog(login, NewCommonDialog.class));
        assertEquals(1, account.wrongLogins);
        assertEquals(0, CCSPUtil.get(login, "userId", 0));
        assertFalse(login.isFinishing());
    }

    @Test
    public void afterRepeatedWrongPasswordsTheImageCodeIsAsked() throws Exception {
        StandInState.Account account = StandInServer.state().addAccount("13911170003", "pass1234");
        account.wrongLogins = 3;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login(login, "13911170003", "pass1234");
        waitFor(() -> dialog(login, CommValidCodeDialog.class) != null);
        CommValidCodeDialog codeDialog = dialog(login, CommValidCodeDialog.class);
        String uuid = (String) CCSPUtil.get(login, "uuid_code", "");
        waitFor(() -> StandInServer.state().imageCode(uuid) != null);

        ((EditText) codeDialog.getView().findViewById(R.id.et_image_code))
                .setText(StandInServer.state().imageCode(uuid));
        click(codeDialog.getView().findViewById(R.id.ok));
        waitFor(login::isFinishing);
        assertEquals(account.userId, CCSPUtil.get(login, "userId", 0));
    }

    @Test
    public void maintenanceNoticeIsShownInsteadOfSigningIn() throws Exception {
        StandInServer.state().addAccount("13911170004", "pass1234");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandInServer.state().setMaintenance(true, "系统升级维护中");
        try {
            login(login, "13911170004", "pass1234");
            waitFor(() -> dialog(login, MaintainDialog.class) != null);
        } finally {
            StandInServer.state().setMaintenance(false, null);
        }
        MaintainDialog notice = dialog(login, MaintainDialog.class);
        assertEquals("系统升级维护中", ((TextView) notice.getView().findViewById(R.id.message_context)).getText().toString());
        assertEquals(0, CCSPUtil.get(login, "userId", 0));
    }

    // --- 19 "log in with this account" for another app ----------------------------------------

    @Test
    public void anotherAppGetsAnAuthorizationCodeForTheSavedAccount() throws Exception {
        UserAccountTest.signIn("13911190001", "pass1234");
        Activity authorize = authorization("game-client");

        click(authorize.findViewById(R.id.login));
        waitFor(authorize::isFinishing);
        Intent result = shadowOf(authorize).getResultIntent();
        assertEquals(0, result.getIntExtra("errorCode", -1));
        assertFalse(result.getStringExtra("authorizationCode").isEmpty());
    }

    @Test
    public void authorizationRefusesAWrongSavedPasswordAndAnIntentWithoutItsAction() throws Exception {
        UserAccountTest.signIn("13911190002", "pass1234");
        CCSPUtil.put(RuntimeEnvironment.getApplication(), "password", "wrong999");
        Activity authorize = authorization("game-client");
        click(authorize.findViewById(R.id.login));
        waitFor(() -> "登录失败: 账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(authorize.isFinishing());

        Intent noAction = new Intent(RuntimeEnvironment.getApplication(), LoginAuthorizationActivity.class)
                .putExtra("clientId", "game-client");
        assertTrue(Robolectric.buildActivity(LoginAuthorizationActivity.class, noAction).setup().get().isFinishing());
    }

    @Test
    public void loginScreenOpenedForAnotherAppKeepsTheSavedAccount() throws Exception {
        StandInState.Account account = UserAccountTest.signIn("13911190003", "pass1234");
        Intent intent = LoginActivity.getStartIntent(RuntimeEnvironment.getApplication(), false)
                .putExtra("isFromThirdClientAuthLogin", true);
        Robolectric.buildActivity(LoginActivity.class, intent).setup();
        idle();
        assertEquals(account.userId, CCSPUtil.get(RuntimeEnvironment.getApplication(), "userId", 0));
        assertEquals("13911190003", CCSPUtil.get(RuntimeEnvironment.getApplication(), "username", ""));
    }

    // --- 18 QQ sign-in ----------------------------------------------------------------------

    @Test
    public void qqSignInNeedsTheQqAppAndAnAccountTheServiceKnows() throws Exception {
        CCSPUtil.put(RuntimeEnvironment.getApplication(), "login_type", "2");
        CCSPUtil.put(RuntimeEnvironment.getApplication(), "third_open_id", "qq-open-1");
        Activity authorize = authorization("game-client");

        click(authorize.findViewById(R.id.login));
        assertEquals("未安装QQ客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(authorize.getPackageManager()).installPackage(qq);
        Tencent.setTestAccount("qq-open-1", "qq-token-1", "7776000");
        try {
            click(authorize.findViewById(R.id.login));
            waitFor(() -> "登录失败: 该第三方账号未绑定".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Tencent.setTestAccount(null, null, null);
        }
        assertFalse(authorize.isFinishing());
    }

    // ------------------------------------------------------------------------------------------

    /** LoginAuthorizationActivity as another app starts it: its action and its clientId. */
    private static Activity authorization(String clientId) {
        Intent intent = new Intent("com.bravavia.app.thridpartylogin")
                .setClass(RuntimeEnvironment.getApplication(), LoginAuthorizationActivity.class)
                .putExtra("clientId", clientId);
        Activity activity = Robolectric.buildActivity(LoginAuthorizationActivity.class, intent).setup().get();
        idle();
        return activity;
    }


    static void login(Activity login, String name, String password) {
        ((TextView) login.findViewById(R.id.username)).setText(name);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        click(login.findViewById(R.id.login));
    }

    static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The dialog of that class shown by the activity's screens, or null. */
    static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        return type.isInstance(f) && f.getView() != null ? type.cast(f) : null;
    }

    /** The screen the activity (null: the application) was asked to start, created and resumed. */
    static Activity started(Activity from) throws Exception {
        Intent next = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    /**
     * The app's click guards (ClickUtil, ClickChecker, ButterKnife's debouncer) keep their last
     * click in statics, which outlive a test under Robolectric while its clock starts again: a
     * click of the previous test could make this test's first click a "double click".
     */
    static void forgetClicks() throws Exception {
        Field last = ClickUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        ClickChecker checker = ClickChecker.instance();
        for (String name : new String[]{"lastView", "lastViewId", "lastClickTime"}) {
            Field f = ClickChecker.class.getDeclaredField(name);
            f.setAccessible(true);
            if (name.equals("lastView")) {
                f.set(checker, null);
            } else if (name.equals("lastViewId")) {
                f.setInt(checker, View.NO_ID);
            } else {
                f.setLong(checker, 0L);
            }
        }
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while background requests go on, until the condition holds (10 s at most). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertTrue("condition not reached", condition.call());
    }
}
