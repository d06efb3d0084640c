package com.bravavia.transaction;

import static com.bravavia.transaction.TransactionAccountTest.BASIC_DIALOG_OK;
import static com.bravavia.transaction.TransactionAccountTest.click;
import static com.bravavia.transaction.TransactionAccountTest.clickInDialog;
import static com.bravavia.transaction.TransactionAccountTest.clickRow;
import static com.bravavia.transaction.TransactionAccountTest.dialog;
import static com.bravavia.transaction.TransactionAccountTest.opened;
import static com.bravavia.transaction.TransactionAccountTest.shown;
import static com.bravavia.transaction.TransactionAccountTest.signIn;
import static com.bravavia.transaction.TransactionAccountTest.text;
import static com.bravavia.transaction.TransactionAccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCJumper;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.standin.StandInServer;
import com.bravavia.standin.StandInState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding pads (activation code, grant code, free pad, trial game pad) and granting
 * pads, through the screens the program opens. Activation and grant codes are licence
 * checks: only codes the stand-in issued work.
 */
@RunWith(RobolectricTestRunner.class)
public class PadAddAndGrantTest {

    @Before
    public void freshClicks() {
        TransactionAccountTest.freshStart();
    }

    @Test
    public void activationCodeMustBeGivenAndIssuedBeforeAPadIsAdded() throws Exception {
        StandInState.Account a = signIn("13922000086");
        String code = StandInServer.state().issueActivationCode("3", 30);

        CCJumper.launchActivity(RuntimeEnvironment.getApplication(), "TransactionComponent", "AddActivationPadActivity");
        FragmentActivity screen = (FragmentActivity) opened();
        click(screen.findViewById(R.id.pad_add_mode));

        type(screen, R.id.activation_code, "   ");
        click(screen.findViewById(R.id.apply));
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());

        activate(screen, "NOTISSUED1");
        assertEquals("激活码无效", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.state().padsOf(a.userId).isEmpty());

        activate(screen, code);
        assertEquals("激活成功,已添加云手机", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StandInServer.state().padsOf(a.userId).size());
        assertEquals("3", StandInServer.state().padsOf(a.userId).get(0).padGrade);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void grantCodeMadeByTheOwnerAddsThePadForAnotherAccountOnly() throws Exception {
        StandInState.Account owner = signIn("13922000087");
        StandInState.Pad pad = StandInServer.state().addPad(owner, 10);
        FragmentActivity grant = openAuthorization(pad);
        click(grant.findViewById(R.id.authorization_code_mode));
        type(grant, R.id.et_days, "3");
        click(grant.findViewById(R.id.btn_confirm));
        waitFor(() -> !pad.grantCode.isEmpty());
        assertTrue(shown(opened()).contains(pad.grantCode));

        StandInState.Account grantee = signIn("13922000187");
        GlobalJumpUtil.launchAddAuthorizationPadActivity(RuntimeEnvironment.getApplication());
        FragmentActivity add = (FragmentActivity) opened();
        add.findViewById(R.id.is_agree_ctrl).performClick();
        submitGrantCode(add, "   ");
        assertEquals("授权码不能为空", ShadowToast.getTextOfLatestToast());
        submitGrantCode(add, "00000000");
        assertEquals("授权码无效", ShadowToast.getTextOfLatestToast());
        assertFalse(StandInServer.state().sees(grantee, pad));

        // The picture's code is checked: a wrong one brings the picture again.
        type(add, R.id.input_code, pad.grantCode);
        click(add.findViewById(R.id.apply));
        enterImageCode(add, false);
        enterImageCode(add, true);
        waitFor(add::isFinishing);
        assertEquals("授权成功,已添加" + pad.padName, ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.state().sees(grantee, pad));
    }

    @Test
    public void freePadNeedsTheImageCodeThenTheRightVoiceCode() throws Exception {
        StandInState.Account a = signIn("13922000088");
        CCJumper.launchActivity(RuntimeEnvironment.getApplication(), "TransactionComponent", "AddNormalPadActivity");
        FragmentActivity screen = (FragmentActivity) opened();
        waitFor(() -> text(screen, R.id.status).startsWith("您可以免费领取"));

        askVoiceCode(screen, R.id.send_sms_code, a);
        type(screen, R.id.et_sms_code, "000000".equals(voiceCode(a)) ? "111111" : "000000");
        click(screen.findViewById(R.id.apply));
        confirmCpuWarning(screen);
        waitFor(() -> "语音验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StandInServer.state().padsOf(a.userId).isEmpty());

        type(screen, R.id.et_sms_code, voiceCode(a));
        click(screen.findViewById(R.id.apply));
        confirmCpuWarning(screen);
        waitFor(screen::isFinishing);
        assertEquals(1, StandInServer.state().padsOf(a.userId).size());
    }

    @Test
    public void trialGamePadIsGivenOncePerAccount() throws Exception {
        StandInState.Account a = signIn("13922000089");
        StandInServer.state().addGame("试玩游戏", "com.example.trial", "demo_market");
        CCJumper.launchActivity(RuntimeEnvironment.getApplication(), "TransactionComponent", "ApplyTryPlayPadActivity");
        FragmentActivity screen = (FragmentActivity) opened();
        waitFor(() -> text(screen, R.id.status).startsWith("您可以领取一台试玩云手机"));
        assertTrue(screen.findViewById(R.id.tv_game_toast).isShown());

        askVoiceCode(screen, R.id.send_sms_code_game, a);
        type(screen, R.id.et_sms_code, voiceCode(a));
        click(screen.findViewById(R.id.apply_game));
        confirmCpuWarning(screen);
        waitFor(screen::isFinishing);
        assertEquals("4", StandInServer.state().padsOf(a.userId).get(0).padGrade);

        CCJumper.launchActivity(RuntimeEnvironment.getApplication(), "TransactionComponent", "ApplyTryPlayPadActivity");
        FragmentActivity again = (FragmentActivity) opened();
        waitFor(() -> "您已领取过试玩云手机".equals(text(again, R.id.status)));
        assertFalse(again.findViewById(R.id.apply_game).isClickable());
    }

    @Test
    public void padIsGrantedToAnExistingAccountForAtMostItsDaysLeft() throws Exception {
        StandInState.Account grantee = StandInServer.state().addAccount("13922000190", "pass1234");
        StandInState.Account owner = signIn("13922000090");
        StandInState.Pad pad = StandInServer.state().addPad(owner, 5);
        FragmentActivity grant = openAuthorization(pad);
        click(grant.findViewById(R.id.account_authorization));

        type(grant, R.id.et_days, "3");
        click(grant.findViewById(R.id.btn_confirm));
        assertEquals("请输入被授权账号", ShadowToast.getTextOfLatestToast());
        type(grant, R.id.et_account, "13922000190");
        type(grant, R.id.et_days, "6");
        click(grant.findViewById(R.id.btn_confirm));
        assertEquals("请输入1-5之间的授权天数", ShadowToast.getTextOfLatestToast());
        type(grant, R.id.et_account, "13900009999");
        type(grant, R.id.et_days, "3");
        click(grant.findViewById(R.id.btn_confirm));
        waitFor(() -> "被授权账号不存在".equals(ShadowToast.getTextOfLatestToast()));

        type(grant, R.id.et_account, "13922000190");
        click(grant.findViewById(R.id.btn_confirm));
        Activity info = opened();
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(info).contains(pad.padName));
        assertTrue(StandInServer.state().sees(grantee, pad));
    }

    @Test
    public void ownerCancelsAGrantFromTheManageList() throws Exception {
        StandInState.Account grantee = StandInServer.state().addAccount("13922000191", "pass1234");
        StandInState.Account owner = signIn("13922000091");
        StandInState.Pad pad = StandInServer.state().addPad(owner, 10);
        StandInServer.state().grant(pad, grantee, 3, "2");

        GlobalJumpUtil.launchAuthorizationManage(RuntimeEnvironment.getApplication());
        Activity manage = opened();
        waitFor(() -> shown(manage).contains(pad.padCode));
        clickRow(manage, pad.padCode);
        FragmentActivity info = (FragmentActivity) opened();
        waitFor(() -> info.findViewById(R.id.confirm_authorization) != null);
        // Whole days left: the tenth has begun.
        assertEquals("9", text(info, R.id.pad_left_time));
        click(info.findViewById(R.id.confirm_authorization));
        clickInDialog(info, "BasicDialog", BASIC_DIALOG_OK);
        waitFor(() -> "已取消授权".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(StandInServer.state().sees(grantee, pad));
        assertEquals(0, pad.grantedToUserId);
    }

    @Test
    public void usedGrantCodeDetailsOpenForAShortAccountName() throws Exception {
        StandInState.Account grantee = StandInServer.state().addAccount("tom92", "pass1234");
        StandInState.Account owner = signIn("13922000092");
        StandInState.Pad pad = StandInServer.state().addPad(owner, 10);
        StandInServer.state().issueGrantCode(pad, "1", 3);
        StandInServer.state().grant(pad, grantee, 3, "1");

        GlobalJumpUtil.launchAuthorizationManage(RuntimeEnvironment.getApplication());
        Activity manage = opened();
        waitFor(() -> shown(manage).contains(pad.padCode));
        clickRow(manage, pad.padCode);
        FragmentActivity info = (FragmentActivity) opened();
        waitFor(() -> info.findViewById(R.id.tv_grant_code_state) != null
                && "已使用".equals(text(info, R.id.tv_grant_code_state)));
        assertEquals(pad.padCode, text(info, R.id.pad_code));
    }

    // ------------------------------------------------------------------------------------------

    /** Pads run ARM apps: on another CPU the add screens warn first, and the user confirms. */
    private static void confirmCpuWarning(FragmentActivity screen) throws Exception {
        if (!Build.CPU_ABI.contains("armeabi")) {
            clickInDialog(screen, "BasicDialog", BASIC_DIALOG_OK);
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Submits an activation code, confirming the screen's warning for a non-ARM device. */
    private static void activate(FragmentActivity screen, String code) throws Exception {
        ShadowToast.reset();
        type(screen, R.id.activation_code, code);
        click(screen.findViewById(R.id.apply));
        confirmCpuWarning(screen);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /**
     * Submits a grant code. The screen shows the image code dialog first; the code read from the
     * picture is typed there.
     */
    private static void submitGrantCode(FragmentActivity screen, String code) throws Exception {
        ShadowToast.reset();
        type(screen, R.id.input_code, code);
        click(screen.findViewById(R.id.apply));
        if (!code.trim().isEmpty()) {
            enterImageCode(screen, true);
        }
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || screen.isFinishing());
    }

    /** Types the code the picture shows (issued for this client's uuid), or a wrong one, and confirms. */
    private static void enterImageCode(FragmentActivity screen, boolean right) throws Exception {
        DialogFragment dialog = dialog(screen, "CommValidCodeDialog");
        waitFor(() -> dialog.getDialog().findViewById(R.id.valid_code).isShown());
        String imageCode = StandInServer.state().imageCode((String) CCSPUtil.get(screen, "uuid_code", ""));
        ((EditText) dialog.getDialog().findViewById(R.id.et_image_code)).setText(right ? imageCode : imageCode + "0");
        click(dialog.getDialog().findViewById(R.id.ok));
    }

    /** Asks for the voice code: the image code dialog comes first, with the code of its picture. */
    private static void askVoiceCode(FragmentActivity screen, int sendId, StandInState.Account a) throws Exception {
        click(screen.findViewById(sendId));
        enterImageCode(screen, true);
        waitFor(() -> voiceCode(a) != null);
    }

    private static String voiceCode(StandInState.Account a) {
        return StandInServer.state().smsCode("bindPad", a.mobile);
    }

    /** The grant screen as the pad panel's authorization action opens it for the pad. */
    private static FragmentActivity openAuthorization(StandInState.Pad pad) throws Exception {
        PadBean bean = new PadBean();
        bean.setPadCode(pad.padCode);
        bean.setPadName(pad.padName);
        bean.setExpireTime(pad.expireTime);
        GlobalJumpUtil.launchAuthorization(RuntimeEnvironment.getApplication(), bean);
        FragmentActivity screen = (FragmentActivity) opened();
        waitFor(() -> screen.findViewById(R.id.account_authorization) != null
                && !screen.findViewById(R.id.progress).isShown());
        return screen;
    }
}
