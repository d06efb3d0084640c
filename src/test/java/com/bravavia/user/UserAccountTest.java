package com.bravavia.user;

import static com.bravavia.app.ScreenSteps.visibleText;
import static com.bravavia.user.UserLoginTest.click;
import static com.bravavia.user.UserLoginTest.dialog;
import static com.bravavia.user.UserLoginTest.started;
import static com.bravavia.user.UserLoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.dialog.CommValidCodeDialog;
import com.bravavia.standin.StandInServer;
import com.bravavia.standin.StandInState;
import com.bravavia.user.activity.BindEmailActivity;
import com.bravavia.user.activity.LoginActivity;
import com.bravavia.user.activity.LoginNewUserActivity;
import com.bravavia.user.activity.ModifyActivity;
import com.bravavia.user.activity.PersonalInfoActivity;
import com.bravavia.user.activity.RegisterActivity;
import com.bravavia.user.activity.RestorePasswordActivity;
import com.bravavia.user.config.UserSession;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.db.room.entity.UserEntity;
import com.brivitor.libcommon.commonutil.StringHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The user module's account jobs: register, switch account, reset / change password, bind phone
 * and e-mail, profile and avatar, personal data, nickname and pad name, gift bag, level. Each
 * screen is opened the way the user reaches it and talks to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {

    @Before
    public void forgetEarlierClicks() throws Exception {
        UserLoginTest.forgetClicks();
    }

    // --- 20 register -------------------------------------------------------------------------

    @Test
    public void registerRefusesWrongAndIncompleteSmsCodeThenSignsIn() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class,
                RegisterActivity.getStartIntent(RuntimeEnvironment.getApplication(), "mLogin")).setup().get();
        ((TextView) register.findViewById(R.id.username)).setText("13911200001");
        ((TextView) register.findViewById(R.id.password)).setText("abc12345");
        click(register.findViewById(R.id.next));
        waitFor(() -> register.findViewById(R.id.ll_verfication).isShown());
        String code = StandInServer.state().smsCode("signup", "13911200001");

        typeCode(register.findViewById(R.id.vcivCode), code.substring(0, 5));
        assertFalse(register.findViewById(R.id.register_login).isEnabled());

        typeCode(register.findViewById(R.id.vcivCode), wrong(code));
        click(register.findViewById(R.id.register_login));
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, StandInServer.state().accountByName("13911200001"));

        typeCode(register.findViewById(R.id.vcivCode), code);
        click(register.findViewById(R.id.register_login));
        waitFor(() -> StandInServer.state().accountByName("13911200001") != null
                && CCSPUtil.get(register, "userId", 0).equals(StandInServer.state().accountByName("13911200001").userId));
        assertEquals("abc12345", StandInServer.state().accountByName("13911200001").password);
    }

    // --- 21 switch account -------------------------------------------------------------------

    @Test
    public void accountManagementSwitchesToAnotherSavedAccount() throws Exception {
        StandInState.Account other = StandInServer.state().addAccount("13911210002", "other123");
        DataManager.instance().dbFetcher().insertNewUserIntoDataBase(RuntimeEnvironment.getApplication(),
                new UserEntity(String.valueOf(other.userId), "13911210002", StringHelper.convertMD5("other123")));
        StandInState.Account current = signIn("13911210001", "pass1234");
        DataManager.instance().dbFetcher().insertNewUserIntoDataBase(RuntimeEnvironment.getApplication(),
                new UserEntity(String.valueOf(current.userId), "13911210001", StringHelper.convertMD5("pass1234")));

        Activity manage = fromProfile(R.id.user_manage);
        assertTrue(manage instanceof ModifyActivity);
        ViewGroup rows = manage.findViewById(R.id.ll);
        View otherRow = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("13911210002".equals(((TextView) rows.getChildAt(i).findViewById(R.id.user_login_name)).getText().toString())) {
                otherRow = rows.getChildAt(i);
            }
        }
        click(otherRow);
        waitFor(manage::isFinishing);
        assertEquals(other.userId, CCSPUtil.get(manage, "userId", 0));
        assertEquals(other.sessionId, CCSPUtil.get(manage, "session_id", ""));

        // "Add account" leads to the login screen for a new account.
        Activity again = Robolectric.buildActivity(ModifyActivity.class,
                ModifyActivity.getStartIntent(manage, "userName", null, null)).setup().get();
        click(again.findViewById(R.id.add_ll));
        assertTrue(started(again) instanceof LoginNewUserActivity);
    }

    // --- 22 reset password -------------------------------------------------------------------

    @Test
    public void forgotPasswordTakesTheImageCodeRefusesWrongSmsCodeThenSetsNewPassword() throws Exception {
        StandInState.Account account = StandInServer.state().addAccount("13911220001", "old12345");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.forget_password));
        Activity reset = started(login);
        assertTrue(reset instanceof RestorePasswordActivity);
        ((TextView) reset.findViewById(R.id.username)).setText("13911220001");
        click(reset.findViewById(R.id.next));
        answerImageCode((android.support.v4.app.FragmentActivity) reset);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = StandInServer.state().smsCode("reset", "13911220001");
        ((TextView) reset.findViewById(R.id.password)).setText("new12345");

        typeCode(reset.findViewById(R.id.vcivCode), wrong(code));
        click(reset.findViewById(R.id.btn_confirm));
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("old12345", account.password);

        typeCode(reset.findViewById(R.id.vcivCode), code);
        click(reset.findViewById(R.id.btn_confirm));
        waitFor(reset::isFinishing);
        assertEquals("new12345", shadowOf(reset).getResultIntent().getStringExtra("Password"));

        UserLoginTest.login(login, "13911220001", "new12345");
        waitFor(login::isFinishing);
        assertEquals(account.userId, CCSPUtil.get(login, "userId", 0));
    }

    // --- 23 change password ------------------------------------------------------------------

    @Test
    public void changePasswordNeedsTheOldPasswordThenAsksToSignInAgain() throws Exception {
        StandInState.Account account = signIn("13911230001", "pass1234");
        Activity change = fromProfile(R.id.change_password);

        fillPasswords(change, "wrong999", "new12345", "new12345");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("pass1234", account.password);

        fillPasswords(change, "pass1234", "new12345", "new67890");
        assertEquals(change.getString(R.string.user_password_and_confirm_inconsistent), ShadowToast.getTextOfLatestToast());

        fillPasswords(change, "pass1234", "new12345", "new12345");
        waitFor(change::isFinishing);
        assertEquals("new12345", account.password);
        assertTrue(started(change) instanceof LoginActivity);
    }

    // --- 24 bind phone -----------------------------------------------------------------------

    @Test
    public void bindPhoneRefusesEmptyAndWrongSmsCodeThenBinds() throws Exception {
        StandInState.Account account = signIn("phone_less", "pass1234");
        GlobalJumpUtil.launchBindPhone(RuntimeEnvironment.getApplication());
        Activity bind = started(null);
        ((TextView) bind.findViewById(R.id.et_phone_num)).setText("13911240001");
        ((TextView) bind.findViewById(R.id.et_password)).setText("pass1234");
        click(bind.findViewById(R.id.btn_next));
        answerImageCode((android.support.v4.app.FragmentActivity) bind);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = StandInServer.state().smsCode("bind", "13911240001");

        click(bind.findViewById(R.id.btn_confirm));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        typeCode(bind.findViewById(R.id.vcivCode), wrong(code));
        click(bind.findViewById(R.id.btn_confirm));
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", account.mobile);

        typeCode(bind.findViewById(R.id.vcivCode), code);
        click(bind.findViewById(R.id.btn_confirm));
        waitFor(bind::isFinishing);
        assertEquals("13911240001", account.mobile);
        assertEquals("13911240001", CCSPUtil.get(bind, "userBindPhone", ""));
    }

    // --- 25 bind e-mail ----------------------------------------------------------------------

    @Test
    public void bindEmailWithImageCodeAndMailedCode() throws Exception {
        StandInState.Account account = signIn("13911250001", "pass1234");
        Activity bind = fromProfile(R.id.user_email);
        assertTrue(bind instanceof BindEmailActivity);
        waitFor(() -> bind.findViewById(R.id.send_email) != null);

        ((TextView) bind.findViewById(R.id.email)).setText("me@example.com");
        click(bind.findViewById(R.id.send_email));
        answerImageCode((android.support.v4.app.FragmentActivity) bind);
        waitFor(() -> bind.findViewById(R.id.apply_bind) != null);

        ((TextView) bind.findViewById(R.id.sms_code)).setText(StandInServer.state().emailCode(account.userId, "me@example.com"));
        click(bind.findViewById(R.id.apply_bind));
        waitFor(bind::isFinishing);
        assertEquals("me@example.com", account.email);
    }

    @Test
    public void unbindEmailRefusesAWrongMailedCodeThenUnbinds() throws Exception {
        StandInState.Account account = signIn("13911250002", "pass1234");
        account.email = "old@example.com";
        Activity unbind = fromProfile(R.id.user_email);
        click(unbind.findViewById(R.id.un_bind_email));
        waitFor(() -> unbind.findViewById(R.id.email_state) != null);
        click(unbind.findViewById(R.id.email_state));
        click(unbind.findViewById(R.id.get_valid_code));
        waitFor(() -> StandInServer.state().emailCode(account.userId, "old@example.com") != null);
        String code = StandInServer.state().emailCode(account.userId, "old@example.com");
        EditText input = unbind.findViewById(R.id.valid_code_et);

        input.setText(wrong(code));
        click(unbind.findViewById(R.id.un_bind_email));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("old@example.com", account.email);

        input.setText(code);
        click(unbind.findViewById(R.id.un_bind_email));
        waitFor(() -> account.email.isEmpty());
    }

    // --- 26 profile and avatar ---------------------------------------------------------------

    @Test
    public void profileShowsTheAccountAndUploadsAPickedAvatar() throws Exception {
        StandInState.Account account = signIn("13911260001", "pass1234");
        account.nickName = "小明";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        waitFor(() -> visibleText(profile).contains("小明"));

        click(profile.findViewById(R.id.icon_portrait));
        Dialog picker = ShadowDialog.getLatestDialog();
        click(picker.findViewById(R.id.photo_album_tv));
        Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
        File image = new File(profile.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
        }
        shadowOf(profile).receiveResult(album, 0x141, new Intent().putExtra("filePath", image.getPath()));
        waitFor(() -> !account.imageUrl.isEmpty());
        waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    // --- 27 personal data --------------------------------------------------------------------

    @Test
    public void personalDataShowsSavedValuesAndSavesAPickedGender() throws Exception {
        StandInState.Account account = signIn("13911270001", "pass1234");
        account.birthday = "1990-05-01";
        account.occupation = "教师";
        Activity data = fromProfile(R.id.user_personal_data);
        waitFor(() -> visibleText(data).contains("1990-05-01"));
        assertTrue(visibleText(data).contains("教师"));

        click(data.findViewById(R.id.user_gender_bar));
        Dialog picker = ShadowDialog.getLatestDialog();
        click(textView(picker.getWindow().getDecorView(), "确定"));
        waitFor(() -> "1".equals(account.sex));
        assertEquals("男", ((TextView) data.findViewById(R.id.user_gender)).getText().toString());
        assertEquals("1990-05-01", account.birthday);
    }

    @Test
    public void personalDataSaveAfterTheSessionEndedShowsItAndOpensLogin() throws Exception {
        StandInState.Account account = signIn("13911270002", "pass1234");
        account.birthday = "1990-05-01";
        Activity data = fromProfile(R.id.user_personal_data);
        waitFor(() -> visibleText(data).contains("1990-05-01"));
        StandInServer.state().expireSession(account.userId);

        click(data.findViewById(R.id.user_gender_bar));
        Dialog picker = ShadowDialog.getLatestDialog();
        click(textView(picker.getWindow().getDecorView(), "确定"));
        waitFor(() -> "登录已失效,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(data).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", account.sex);
    }

    // --- 28 nickname and pad name ------------------------------------------------------------

    @Test
    public void nicknameEditRefusesAnEmptyNameAndKeepsSixteenCharacters() throws Exception {
        StandInState.Account account = signIn("13911280001", "pass1234");
        account.nickName = "旧名字";
        Activity modify = fromProfile(R.id.user_nick_name);
        EditText name = modify.findViewById(R.id.nick_name);
        View save = modify.findViewById(R.id.tv_function);

        name.setText("  ");
        click(save);
        assertEquals("修改昵称数据不能为空!", ShadowToast.getTextOfLatestToast());

        name.setText("一二三四五六七八九十一二三四五六七");
        assertEquals(16, name.length());
        assertEquals("旧名字", account.nickName);

        name.setText("新名字");
        click(save);
        waitFor(modify::isFinishing);
        assertEquals("新名字", account.nickName);
        assertEquals(7777, shadowOf(modify).getResultCode());
    }

    @Test
    public void padNameIsRenamed() throws Exception {
        StandInState.Account account = signIn("13911280002", "pass1234");
        StandInState.Pad pad = StandInServer.state().addPad(account, 10);
        Activity modify = Robolectric.buildActivity(ModifyActivity.class, ModifyActivity.getStartIntent(
                RuntimeEnvironment.getApplication(), "padName", pad.padName, pad.padCode)).setup().get();
        ((EditText) modify.findViewById(R.id.nick_name)).setText("我的云手机");
        click(modify.findViewById(R.id.tv_function));
        waitFor(modify::isFinishing);
        assertEquals("我的云手机", pad.padName);
    }

    // --- 29 gift bag -------------------------------------------------------------------------

    @Test
    public void giftBagListsTheAccountsCoupons() throws Exception {
        StandInState.Account account = signIn("13911290001", "pass1234");
        StandInServer.state().addCoupon(account, "新人立减券", 800, 3000, 7);
        GlobalJumpUtil.launchMyGiftBag(RuntimeEnvironment.getApplication());
        Activity gifts = started(null);
        waitFor(() -> visibleText(gifts).contains("使用范围 满30元可用"));
        assertTrue(visibleText(gifts).contains("8"));
    }

    // --- 30 level and growth -----------------------------------------------------------------

    @Test
    public void levelScreenShowsGradeAndGrowthRecords() throws Exception {
        StandInState.Account account = signIn("13911300001", "pass1234");
        StandInState.RbcRecord record = new StandInState.RbcRecord();
        record.type = "每日签到";
        record.amount = 20;
        record.time = System.currentTimeMillis();
        account.scoreRecords.add(record);
        account.scoreAmount = 20;
        GlobalJumpUtil.launchMyLevel(RuntimeEnvironment.getApplication());
        Activity level = started(null);
        waitFor(() -> visibleText(level).stream().anyMatch(t -> t.contains("每日签到")));
        assertTrue(visibleText(level).contains("LV1"));
    }

    // ------------------------------------------------------------------------------------------

    /**
     * An account in the stand-in, signed in as the login screen leaves it: the session in the
     * preferences and the bound phone in the session store.
     */
    static StandInState.Account signIn(String name, String password) {
        StandInState.Account account = StandInServer.state().addAccount(name, password);
        StandInServer.state().openSession(account);
        Object[] values = {"Auto_login", true, "login_type", "0", "username", name, "password", password,
                "userId", account.userId, "session_id", account.sessionId,
                "access_token", account.accessToken, "refresh_token", account.refreshToken,
                "userBindPhone", account.mobile};
        for (int i = 0; i < values.length; i += 2) {
            CCSPUtil.put(RuntimeEnvironment.getApplication(), (String) values[i], values[i + 1]);
        }
        UserSession.getInstance().setAccount(account.mobile);
        return account;
    }

    /** Opens the profile screen, waits for the user info, taps the row and returns the next screen. */
    private static Activity fromProfile(int row) throws Exception {
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        waitFor(() -> !((TextView) profile.findViewById(R.id.nick_name)).getText().toString().isEmpty());
        click(profile.findViewById(row));
        return started(profile);
    }

    /** Waits for the image-code dialog's picture, then answers the code the stand-in drew for this client. */
    private static void answerImageCode(android.support.v4.app.FragmentActivity activity) throws Exception {
        waitFor(() -> dialog(activity, CommValidCodeDialog.class) != null);
        CommValidCodeDialog codeDialog = dialog(activity, CommValidCodeDialog.class);
        waitFor(() -> ((ImageView) codeDialog.getView().findViewById(R.id.valid_code)).getDrawable() != null);
        String uuid = (String) CCSPUtil.get(activity, "uuid_code", "");
        String code = StandInServer.state().imageCode(uuid);
        ((EditText) codeDialog.getView().findViewById(R.id.et_image_code)).setText(code == null ? "0000" : code);
        click(codeDialog.getView().findViewById(R.id.ok));
    }

    private static void fillPasswords(Activity change, String old, String password, String confirm) {
        ((TextView) change.findViewById(R.id.old_password)).setText(old);
        ((TextView) change.findViewById(R.id.password)).setText(password);
        ((TextView) change.findViewById(R.id.password_confirm)).setText(confirm);
        click(change.findViewById(R.id.change_password));
    }

    /** Types into the code boxes (their hidden input field). */
    private static void typeCode(View codeView, String code) {
        ViewGroup boxes = (ViewGroup) codeView;
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) {
                ((EditText) boxes.getChildAt(i)).setText(code);
            }
        }
    }

    /** A code of the same length that is not the given one. */
    private static String wrong(String code) {
        return code.charAt(0) == '9' ? "0" + code.substring(1) : "9" + code.substring(1);
    }

    private static View textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
