/*
 * Drives a password-recovery screen in two steps: the user enters a phone number and taps Next,
 * then types the SMS code and a new password and confirms. Next and the resend label go through
 * the presenter's verify-code style step. The presenter answers through the public callbacks,
 * which can open an image captcha dialog, start the resend countdown and switch to the code page,
 * or report errors. The phone number, password and SMS code are kept in fields that the click
 * handler and code input listener fill before each request reads them. A successful reset returns
 * the user id and new password to the caller through the activity result.
 */
package com.bravavia.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.geetest.sdk.GT3GeetestUtils;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.dialog.CommValidCodeDialog;
import com.bravavia.basic.global.BriviTorURL;
import com.bravavia.basic.helper.RollPollingHelper;
import com.bravavia.basic.helper.StringUtil;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.widget.UIUtils;
import com.bravavia.bizlibrary.widget.VerificationCodeInputView;
import com.bravavia.user.R;
import com.bravavia.user.login.NumericChecker;
import com.bravavia.user.presenter.RestorePasswordPresenter;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.sys.KeyBoardHelper;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class RestorePasswordActivity extends BaseMvpActivity {

    @BindView(R.id.layout_content)
    RelativeLayout mLayoutContent;

    @BindView(R.id.username_text)
    AutoCompleteTextView mUsernameText;

    @BindView(R.id.delete_name)
    ImageView mDeleteName;

    @BindView(R.id.password_text)
    AutoCompleteTextView mPasswordText;

    @BindView(R.id.delete_psd)
    ImageView mDeletePsd;

    @BindView(R.id.password_is_visible)
    ImageView mPasswordVisible;

    @BindView(R.id.next)
    Button mNxtButton;
    @BindView(R.id.layout_verfication)
    LinearLayout mLayoutVerfication;

    @BindView(R.id.password_bar)
    LinearLayout mPasswordBar;

    @BindView(R.id.layout_all)
    RelativeLayout mLayoutAll;

    @BindView(R.id.pwd_layout)
    LinearLayout mPwdLayout;

    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    @BindView(R.id.tv_count_down)
    TextView mAdTime;

    @BindView(R.id.tv_sms_prompt)
    TextView mSmsPrompt;

    @BindView(R.id.vciv_code)
    VerificationCodeInputView mVcivCode;

    /**
     * Filled only when Next is tapped; a resend from the countdown label reuses this value rather
     * than re-reading the input box.
     */
    private String phoneNumber;

    /**
     * Read from the password box when the confirm button is tapped and when the image captcha
     * dialog opens; it is also what the success result hands back.
     */
    private String password;

    /**
     * Set by the code input view when all digits are entered and cleared to empty on any further
     * input, so confirm sees a code only while the input is complete.
     */
    private String smsCode;

    private CommValidCodeDialog validCodeDialog;

    /**
     * Recreated on every sent SMS; canceled when leaving the code page and in onDestroy.
     */
    private BaseTimeCountUtil countDownUtil;

    private int countDownSeconds = 11;

    private View captchaClickedView; //点击获取图形验证码时对应的View

    private boolean isFromThirdClientAuthLogin = false; //是否来自第三方客户端授权登录
    private String pendingUserId = null;
    private boolean hasAuthPending = false;

    private KeyBoardHelper keyBoardHelper;
    private GT3GeetestUtils geeTestHelper; //验证码管理器
    private boolean isGeeTestEnabled = false; // 是否开启极验行为验证码
    private ImageView customServiceView; // 客服按钮

    @Override
    protected AbsPresenter initPresenter() {
        // Delegates to createPresenter; every later use casts mPresenter to
        // RestorePasswordPresenter.
        return createPresenter();
    }

    public static Intent newIntent(Context context) {
        Intent intentRestore = new Intent(context, RestorePasswordActivity.class);

        return intentRestore;
    }

    public static Intent newIntentWithUserName(Context context, String userName) {
        Intent intentRestore = new Intent(context, RestorePasswordActivity.class);
        Bundle bundle = new Bundle();
        // Only this extra carries data; onCreate reads it back and pre-fills the input box only
        // when it is numeric.
        intentRestore.putExtra("userName", userName);
        intentRestore.putExtras(bundle);
        return intentRestore;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    public int getMainViewLayoutId() {
        return R.layout.user_fragment_restore_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "");
        findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.basic_white));
        // An intent flag of true wins; the saved state is consulted only when the intent does not
        // set it, so the flag survives recreation either way.
        isFromThirdClientAuthLogin = getIntent().getBooleanExtra("isFromThirdClientAuthLogin", false);
        if (!isFromThirdClientAuthLogin && savedInstanceState != null) {
            isFromThirdClientAuthLogin = savedInstanceState.getBoolean("isFromThirdClientAuthLogin");
        }
        // The service button and the geetest helper are created only outside the third-party flow,
        // so geeTestHelper and customServiceView stay null there and the code below checks them
        // before use.
        if (!isFromThirdClientAuthLogin) {
            initCustomService();
        }
        initEvents();

        //传入的用户名为数字时预填到输入框
        if (getIntent() != null && getIntent().getExtras() != null) {
            String mUserNameStr = getIntent().getExtras().getString("userName", "");
            // A non-numeric name, such as an account alias, is ignored and the box stays empty;
            // setSelection puts the cursor after the pre-filled digits.
            if (mUsernameText != null && NumericChecker.isNumeric(mUserNameStr)) {
                mUsernameText.setText(mUserNameStr);
                mUsernameText.setSelection(mUserNameStr.length());
            }
        }
        // The listener moves the content above the keyboard while it is open; onDestroy tears the
        // helper down.
        keyBoardHelper = new KeyBoardHelper(this);
        keyBoardHelper.onCreate();
        keyBoardHelper.setOnKeyBoardStatusChangeListener(keyBoardListener);



    }

    /**
     * 初始化客服按钮
     */
    private void initCustomService() {
        customServiceView = (ImageView) findViewById(R.id.custom_service);
        customServiceView.setVisibility(View.VISIBLE);
        customServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                InputMethodUtil.hideActivitySoftInput(RestorePasswordActivity.this);
                GlobalJumpUtil.launchMainServiceCenter(mContext);
            }
        });
        geeTestHelper = new GT3GeetestUtils(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the icon follows the shared badge value after returning from the
        // service center.
        updateCustomServiceBadge();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the fallback read in onCreate.
        outState.putBoolean("isFromThirdClientAuthLogin", isFromThirdClientAuthLogin);
    }

    @Override
    public void onBackPressed() {
        InputMethodUtil.hideActivitySoftInput(this);

        // On the code page, Back returns to the number page, which also clears the code and stops
        // the countdown, instead of closing the screen.
        if (mLayoutVerfication != null && mLayoutVerfication.getVisibility() == View.VISIBLE) {
            switchToVerificationPage(false);
            return;
        }

        super.onBackPressed();
    }
    private void updateCustomServiceBadge() {
        Object badge = CCSharedData.getUserData("customerBadge");
        // The badge icon is chosen only when the stored value's string form is exactly "0"; a null
        // or any other value gives the plain icon.
        if (badge!=null && "0".equals(String.valueOf(badge))) {
            if (customServiceView != null) {
                customServiceView.setImageResource(R.drawable.basic_icon_custom_service_with_badge);
            }
        } else {
            if (customServiceView != null) {
                customServiceView.setImageResource(R.drawable.base_icon_custom_service);
            }
        }
    }

    protected RestorePasswordPresenter createPresenter() {
        // Fully qualified because the simple name RestorePasswordPresenter is already taken by the
        // imported type it implements.
        return new com.bravavia.user.presenter.impl.RestorePasswordPresenter();
    }

    private void initEvents() {
        addInputListeners();
    }

    private void addInputListeners() {
        mUsernameText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text enables Next; an empty box disables it and hides the delete
                // icon.
                if (mUsernameText.getText().toString().length() > 0) {
                    mNxtButton.setEnabled(true);
                    mNxtButton.setBackgroundResource(R.drawable.user_bg_fillet_red_side_white);

                    mDeleteName.setVisibility(View.VISIBLE);
                } else {
                    if (mUsernameText.getText().toString().length() > 0) {
                        mDeleteName.setVisibility(View.VISIBLE);
                        mNxtButton.setEnabled(false);
                        mNxtButton.setBackgroundResource(R.drawable.basic_bg_fillet_brown);
                    } else {
                        mDeleteName.setVisibility(View.GONE);
                        mNxtButton.setEnabled(false);
                        mNxtButton.setBackgroundResource(R.drawable.basic_bg_fillet_brown);
                    }
                }

            }
        });

        mPasswordText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE keeps the icons' space in the row, so the layout does not shift when
                // the first character is typed.
                if (mPasswordText.getText().toString().length() > 0) {
                    mDeletePsd.setVisibility(View.VISIBLE);
                    mPasswordVisible.setVisibility(View.VISIBLE);
                } else {
                    mDeletePsd.setVisibility(View.INVISIBLE);
                    mPasswordVisible.setVisibility(View.INVISIBLE);
                }
            }
        });

        mPasswordText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (null == mPasswordText || null == mPasswordVisible) {
                    return;
                }
                // The code input view's focus flag is kept opposite to the password box's focus,
                // so only one of them behaves as focused.
                if (hasFocus) {
                    mVcivCode.setIsHasFocus(false);
                    mPasswordVisible.setVisibility(View.VISIBLE);
                } else {
                    mVcivCode.setIsHasFocus(true);
                    if (android.text.TextUtils.isEmpty(mPasswordText.getText()
                            .toString())) {
                        mPasswordVisible.setVisibility(View.INVISIBLE);
                    } else {
                        mPasswordVisible.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        mVcivCode.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String code) {
                smsCode = code;
                mBtnConfirm.setEnabled(true);
                mBtnConfirm.setBackgroundResource(R.drawable.basic_common_red_button_bg);
            }

            @Override
            public void onInput() {
                smsCode = "";
                mBtnConfirm.setEnabled(false);
                mBtnConfirm.setBackgroundResource(R.drawable.basic_bg_fillet_brown);
            }
        });
    }

    @OnClick(
            {
                    R.id.next,
                    R.id.btn_confirm,
                    R.id.tv_count_down,
                    R.id.delete_name,
                    R.id.delete_psd,
                    R.id.password_is_visible

            }
    )
    public void onViewClicked(View view) {
        // Guards every handled view against rapid repeat taps, including repeated SMS and reset
        // requests.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_count_down) {
            requestSmsCode();
        } else if (id == R.id.password_is_visible) {
            // Only the exact visible-password type counts as shown; any other type, including the
            // layout's initial one, counts as hidden, so the first tap reveals the text.
            if (mPasswordText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                mPasswordText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
                mPasswordVisible.setImageResource(R.drawable.user_icon_password_gone);
            } else {
                mPasswordText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mPasswordVisible.setImageResource(R.drawable.user_icon_password_visible);
            }
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text.
            mPasswordText.setSelection(mPasswordText.length());
        } else if (id == R.id.next) {
            // The number is captured here before requestSmsCode validates it; the countdown label
            // path skips this step.
            phoneNumber = mUsernameText.getText().toString();
            requestSmsCode();
        } else if (id == R.id.btn_confirm) {
            // Read at confirm time because the password box can change after the captcha dialog
            // stored an earlier value.
            password = mPasswordText.getText().toString();
            submitResetPassword();
        } else if (id == R.id.delete_name) {
            mUsernameText.requestFocus();
            mUsernameText.setSelection(mUsernameText.length());
            // Clearing fires the username watcher, which disables Next and hides this delete icon.
            mUsernameText.setText("");
        } else if (id == R.id.delete_psd) {
            mPasswordVisible.setVisibility(View.VISIBLE);
            // setText fires the password watcher, which hides both icons again once the box is
            // empty, so the VISIBLE set above does not last.
            mPasswordText.setText("");
        }
    }

    private void requestSmsCode() {
        // The network is checked before the number, so offline users see the network message even
        // with an empty number.
        if (!AbstractNetworkHelper.isConnected(this)) {
            ToastHelper.show(getResources().getString(R.string.user_no_available_network));
            return;
        }
        if (StringUtil.isEmpty(phoneNumber)) {
            ToastHelper.show(getResources().getString(R.string.user_must_fill_in_phone_number));
            return;
        }
        // The SMS request starts with the verify-code style step; the presenter then decides between
        // the captcha paths through the callbacks below.
        if (mPresenter != null) {
            ((RestorePasswordPresenter) mPresenter).verifyCodeStyle();
        }
    }

    private void switchToVerificationPage(boolean isVerification) {
        if (isVerification) {
            // Showing the code page is also counted as a statistics event.
            mPwdLayout.setVisibility(View.GONE);
            mLayoutVerfication.setVisibility(View.VISIBLE);

            StatisticsHelper.statisticsStatInfo("click_register_next", null);
        } else {
            mPwdLayout.setVisibility(View.VISIBLE);
            mLayoutVerfication.setVisibility(View.GONE);
            // Leaving the code page discards any partly typed code and stops the countdown so the
            // resend label is not updated off-screen.
            mVcivCode.clearCode();
            if (countDownUtil != null)
                countDownUtil.cancel();
        }
    }

    private void showImageCaptchaDialog() {
        // Captures the current password before the dialog covers the screen.
        password = mPasswordText.getText().toString();
        validCodeDialog = new CommValidCodeDialog();
        validCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String imageCaptchaCode, View view) {
                // The clicked view is kept so onRequestFailed and onSmsCodeResult can make it
                // clickable again after a reply.
                captchaClickedView = view;
                if (!AbstractNetworkHelper.isConnected(RestorePasswordActivity.this)) {
                    ToastHelper.show(getResources().getString(R.string.user_no_available_network));
                    return;
                }
                if (StringUtil.isEmpty(phoneNumber)) {
                    ToastHelper.show(getResources().getString(R.string.user_must_fill_in_phone_number));
                    return;
                }
                // Checks run network, then number, then captcha text; only when all pass does the
                // presenter's sendRestoreCode receive the number and the typed captcha.
                if (StringUtil.isEmpty(imageCaptchaCode)) {
                    ToastHelper.show(getResources().getString(R.string.user_must_fill_in_image_captcha));
                    return;
                }
                ((RestorePasswordPresenter) mPresenter).sendRestoreCode(phoneNumber, imageCaptchaCode, "", "", "", 1);
            }
        });
        // Not cancelable, so it closes only through onSmsSent's dismiss or the dialog's own
        // controls.
        validCodeDialog.setCancelable(false);
        openDialog(validCodeDialog, validCodeDialog.getArgumentsBundle("点击确认你将收到一个免费短信验证码", 5, "/fingerlogin/user/getImge.html"));
    }

    private void submitResetPassword() {

        if (!AbstractNetworkHelper.isConnected(this)) {
            ToastHelper.show(getResources().getString(R.string.user_no_available_network));
            return;
        }
        if (StringUtil.isEmpty(phoneNumber)) {
            ToastHelper.show(getResources().getString(R.string.user_must_fill_in_phone_number));
            return;
        }
        if (StringUtil.isEmpty(smsCode)) {
            ToastHelper.show(getResources().getString(R.string.user_must_fill_in_sms_captcha));
            return;
        }
        // After the presence checks, the password must also pass StringHelper.checkPassWordNO
        // before any request is sent.
        if (StringUtil.isEmpty(password)) {
            ToastHelper.show(getResources().getString(R.string.user_must_fill_in_password));
            return;
        }
        if (!StringHelper.checkPassWordNO(password)) {
            ToastHelper.show(getResources().getString(R.string.user_check_password_number));
            return;
        }
        // The same password is passed for both password arguments, since the screen has one
        // password box.
        if (mPresenter != null) {
            ((RestorePasswordPresenter) mPresenter).restorePassword(phoneNumber, smsCode, password, password);
        }
    }

    public void onRequestFailed(String msg) {
        // With geetest active its own failure dialog is shown; otherwise the captcha view is
        // re-enabled and Next is disabled until the username text changes again.
        if (null != geeTestHelper && isGeeTestEnabled) {
            geeTestHelper.showFailedDialog();
        } else {
            if (null != captchaClickedView) {
                captchaClickedView.setClickable(true);
            }
            if (null != mNxtButton) {
                mNxtButton.setEnabled(false);
            }
        }
        ToastHelper.show(msg);
    }

    public void onSmsSent(String msg) {
        // This branch calls geeTestHelper without a null check, so it relies on isGeeTestEnabled
        // being true only when the helper was created.
        if (isGeeTestEnabled) {
            geeTestHelper.showSuccessDialog();
        } else {
            if (null != validCodeDialog) {
                validCodeDialog.dismiss();
            }
        }
        ToastHelper.show(msg);
        // The prompt names the number the code was sent to; onSmsCodeResult and startRollPolling
        // hide it again.
        mSmsPrompt.setVisibility(View.VISIBLE);
        mSmsPrompt.setText("验证码已经发送至" + phoneNumber);
        // The resend label stays disabled and greyed while the countdown runs, which blocks
        // resends for that time.
        mAdTime.setEnabled(false);
        mAdTime.setTextColor(getResources().getColor(R.color.basic_brivitor_text_copy));

        // The countdown gets 60000 ms in total with a 1000 ms interval, so the label shows roughly
        // 60 one-second steps with the suffix before afFinish runs.
        countDownUtil = new BaseTimeCountUtil(BaseTimeCountUtil.SECOND, "秒后重新发送", mAdTime, mAdTime, 60000L, 1000L) {
            @Override
            protected void afFinish() {
                // The label is checked because the timer can fire after the views are unbound.
                if (null != mAdTime) {
                    mAdTime.setTextColor(getResources().getColor(R.color.basic_color_f96d6f));
                    mAdTime.setVisibility(View.VISIBLE);
                    mAdTime.setEnabled(true);
                    mAdTime.setText("重新发送");
                }
            }
        };
        countDownUtil.start();
        // The page switches only after the countdown has started, so the code page opens with the
        // timer already running.
        switchToVerificationPage(true);

    }

    public void onSmsCodeResult(JSONObject jsonObject) {
        mSmsPrompt.setVisibility(View.INVISIBLE);
        // Hides the sent prompt first because this callback reports an SMS request that did not
        // succeed.
        String resultInfo = jsonObject.getString("resultInfo");
        int resultCode = jsonObject.getIntValue("resultCode");
        if (null != geeTestHelper && isGeeTestEnabled) {
            geeTestHelper.showFailedDialog();
        }
        // Business codes are read only when resultCode is 1; with any other result code bizCode is
        // ignored.
        if (resultCode == 1) {
            int bizCode = jsonObject.getIntValue("bizCode");

            // A result code of 1 with one of these three business codes asks for the SMS code
            // again through requestSmsCode, which restarts the verify-code style step, so any other
            // failure only shows its message.
            if ((bizCode == 1102054 || bizCode == 1102055 || bizCode == 1102056) && mPresenter != null) {
                requestSmsCode();
            }
        }
        ToastHelper.show(resultInfo);
        // Without geetest, the captcha view is re-enabled and the image captcha dialog, if one was
        // built, is sent through its error, image reset, clearing and soft-input calls for another
        // attempt.
        if (!isGeeTestEnabled) {
            if (null != captchaClickedView) {
                captchaClickedView.setClickable(true);
            }
            if ((validCodeDialog != null)) {
                validCodeDialog.verifyError();
                validCodeDialog.setImageCode();
                validCodeDialog.emptyImageCode();
                validCodeDialog.showSoftInput();
            }
        }
        // The result code is passed to the update check only outside the third-party flow,
        // matching onErrorWithCode.
        if (!isFromThirdClientAuthLogin) {
            UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(resultCode);
        }
    }

    public void startRollPolling(final String msg) {
        // Polling runs through RollPollingHelper, which reports through exactly one of the two
        // listeners passed here.
        mSmsPrompt.setVisibility(View.INVISIBLE);
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String message) {
                // On success, the current host is stored under "hostUrl" before the reset is
                // submitted again with the saved number, code and password.
                CCSPUtil.put(mContext, "hostUrl", BriviTorURL.HOST);
                submitResetPassword();//轮询成功后重新提交
            }
        }, new RollPollingHelper.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                // Failure shows the message this method was called with, not the polling message.
                ToastHelper.show(msg);
            }
        });


    }

    public void onPasswordResetSuccess(JSONObject jsonObject) {
        // The presenter can answer after the screen has gone; the result is then dropped rather
        // than set on a dead activity.
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }
        ToastHelper.show("密码找回并修改成功");
        // The server's resultInfo is taken as the user id that goes back to the caller.
        String userId = jsonObject.getString("resultInfo");
        Intent intent = new Intent();
        intent.putExtra("UserId", userId);
        // The caller receives the new password in plain form alongside the user id, for example to
        // sign in right away.
        intent.putExtra("Password", password);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onErrorWithCode(String msg, int resultCode) {
        ToastHelper.show(msg);
        if (!isFromThirdClientAuthLogin) {
            UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(resultCode);
        }
    }

    public void onCaptchaRequired(String msg) {
        // Switches every later callback to the image captcha paths before the dialog opens; the
        // message is not shown.
        isGeeTestEnabled = false;
        showImageCaptchaDialog();
    }


    /**
     * Lifts the content by setting its top margin while the keyboard is open and removes the
     * margin when it closes.
     */
    private KeyBoardHelper.OnKeyBoardStatusChangeListener keyBoardListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
        @Override
        public void onKeyBoardPop(int keyboardHeight) {
            if (mLayoutContent != null && mLayoutVerfication != null) {

                // Reported heights below 250 are ignored; for example, a height of 200 leaves the
                // layout as is.
                if (keyboardHeight < 250)
                    return;
                // The button kept above the keyboard is Next on the number page and confirm on the
                // code page.
                Button tempButton = mNxtButton;
                if (mLayoutVerfication != null && mLayoutVerfication.getVisibility() == View.VISIBLE) {
                    tempButton = mBtnConfirm;
                }
                int distance = UIUtils.viewBottomDistanceKeyBoardSize(RestorePasswordActivity.this, tempButton, keyboardHeight);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLayoutContent.getLayoutParams();
                // The margin is set only from zero, so repeated pops keep the first offset until
                // onKeyBoardClose resets it to zero.
                if (layoutParams.topMargin == 0) {
                    layoutParams.topMargin = distance;
                }
                mLayoutContent.setLayoutParams(layoutParams);
            }
        }


        @Override
        public void onKeyBoardClose(int oldKeyboardHeight) {
            if (mLayoutContent == null) return;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLayoutContent.getLayoutParams();
            // Resets only when a margin was applied, so closing without a prior lift does not
            // request a new layout pass.
            if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                mLayoutContent.setLayoutParams(layoutParams);
            }


        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so afFinish does not run after the activity is destroyed.
        if (countDownUtil != null)
            countDownUtil.cancel();
        // keyBoardHelper is always created in onCreate, so no null check is needed; the geetest
        // helper exists only outside the third-party flow.
        keyBoardHelper.onDestory();
        if (geeTestHelper != null) {
            geeTestHelper.destory();
        }
    }
}
