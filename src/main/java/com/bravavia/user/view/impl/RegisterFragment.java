/*
 * Runs a phone-number registration screen. The user enters a number and a password, requests an
 * SMS code, types the code into the verification panel and registers, and the same credentials are
 * then used to log in. Button taps go to the RegisterPresenter, and results come back through the
 * public on... callbacks. A failed SMS send with no error message is retried through
 * BaseOuterHandler against the next entry of SingletonHolder.HOST_LIST. A successful login stores
 * the session in CCSPUtil preferences and the local user table, then loads control items. After
 * that the screen either opens the main screen or returns a result to its caller, depending on
 * needLoginAfterRegister, and WeixinLoginReceiver and QqLoginListener feed third-party login
 * results into the same presenter checkLogin path.
 */
package com.bravavia.user.view.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.billy.cc.core.component.CC;
import com.gc.new_brivitor.NewPlayer;
import com.geetest.sdk.GT3GeetestUtils;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.CheckLoginRequestBean;
import com.bravavia.basic.bean.ControlItemBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.db.DbFetcher;
import com.bravavia.basic.data.db.room.entity.UserEntity;
import com.bravavia.basic.dialog.CommValidCodeDialog;
import com.bravavia.basic.global.GlobalDataHolder;
import com.bravavia.basic.global.HttpConfig;
import com.bravavia.basic.global.BriviTorURL;
import com.bravavia.basic.helper.StringUtil;
import com.bravavia.basic.helper.UMeng_Util;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.bizlibrary.widget.UIUtils;
import com.bravavia.bizlibrary.widget.VerificationCodeInputView;
import com.bravavia.libversion.AppUpdateManager;
import com.bravavia.user.R;
import com.bravavia.user.R2;
import com.bravavia.user.UserJsonParser;
import com.bravavia.user.activity.LoginActivity;
import com.bravavia.basic.bean.LoginBean;
import com.bravavia.user.bean.SmsCaptchBean;
import com.bravavia.user.config.UserSession;
import com.bravavia.user.login.NumericChecker;
import com.bravavia.user.presenter.RegisterPresenter;
import com.bravavia.user.view.AddressView;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.sys.KeyBoardHelper;
import com.brivitor.libcommon.sys.PhoneMessageUtil;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Implements BaseOuterHandler.IMsgCallback so that the retry messages posted to its own handler
 * arrive in handleMessage.
 */
public class RegisterFragment extends BaseMvpFragment
        implements AddressView, BaseOuterHandler.IMsgCallback {

    // UI
    @BindView(R2.id.et_username)
    AutoCompleteTextView mAtUserName;
    @BindView(R2.id.delete_name)
    ImageView mDeleteName;
    @BindView(R2.id.password)
    AutoCompleteTextView mPassword;
    @BindView(R2.id.delete_psd)
    ImageView mDeletePsd;
    @BindView(R2.id.password_is_visible)
    ImageView mPasswordIsVisible;
    @BindView(R2.id.next)
    Button mNext;
    @BindView(R2.id.have_not_recevice)
    RelativeLayout mHaveNotRecevice;
    @BindView(R2.id.layout_a_register)
    RelativeLayout mLayoutARegister;
    @BindView(R2.id.load_gif_view)
    AVLoadingIndicatorView mLoadGifView;
    @BindView(R2.id.load_tv)
    TextView mLoadTv;
    @BindView(R2.id.load_layout)
    RelativeLayout mLoadLayout;
    @BindView(R2.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R2.id.ll_agreement)
    LinearLayout mLlAgreement;
    @BindView(R2.id.layout_verfication)
    LinearLayout mLayoutVerfication;
    @BindView(R2.id.sms_prompt)
    TextView mSmsPrompt;
    @BindView(R2.id.register_layout)
    LinearLayout mRegisterLayout;
    @BindView(R2.id.civ_code)
    VerificationCodeInputView mVcivCode;
    @BindView(R2.id.register_login)
    Button mRegisterLogin;
    @BindView(R2.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R2.id.tv_login)
    TextView mTvLogin;
    @BindView(R2.id.layout_content)
    RelativeLayout mLayoutContent;

    // Externally set
    private String presetUserName = "";
    // Hosts to fall back to when a request fails
    private List<ArrayMap<String, String>> hostList;
    /**
     * A new instance is created on each showCaptchaDialog call, and onSmsSent and onRegisterResult
     * act on the most recent one.
     */
    private CommValidCodeDialog captchaDialog;
    /**
     * Carries host-retry messages back into handleMessage. It is set to null in onDestroy, so
     * later send failures no longer post retries.
     */
    private BaseOuterHandler<RegisterFragment> handler = new BaseOuterHandler<>(this);
    // Resend countdown for the SMS code
    private BaseTimeCountUtil countDownTimer;
    private Tencent tencent;
    private QqLoginListener qqListener;
    private LoadingUtils loadingUtils;
    // User entities
    private List<UserEntity> userEntities;
    /**
     * Listens for the "authlogin" action. It is registered in inflateView and unregistered at most
     * once, guarded by receiverUnregistered.
     */
    private WeixinLoginReceiver receiver;
    private IntentFilter intentFilter;
    private DbFetcher dbFetcher;
    private KeyBoardHelper keyBoardHelper;

    /**
     * Copied from the input fields when next is tapped. Every later send, register, login and
     * result step uses these copies, not the live text of the fields.
     */
    private String userName;
    private String password;
    // SMS verification code
    private String smsCode;
    /**
     * Counts SMS send failures that arrived with an empty error message. A value of n means the
     * retry uses HOST_LIST entry n-1.
     */
    private int hostIndex = 0;
    private boolean hasPendingLoad;
    /**
     * Gate for the captcha dialog's OK button. It is cleared when a captcha-backed send starts and
     * set again in onSmsSent, and in onSmsSendError or onRegisterResult when they receive an error
     * message, so repeated taps cannot fire duplicate requests in between.
     */
    private boolean canRequestSms = true;
    //receive是否注销广播
    private boolean receiverUnregistered = false;
    /**
     * When true, a finished login returns RESULT_OK with the credentials and
     * is_login_success_after_register instead of opening the main screen, and onRequestError skips
     * the update check.
     */
    private boolean needLoginAfterRegister = false;
    private boolean isLoginCallbackPending = false;
    private GT3GeetestUtils geetestHelper;
    /**
     * Selects the GT3GeetestUtils success or failure dialogs in the send and register callbacks.
     * onImageCaptchaNeeded sets it to false before showing the image captcha dialog.
     */
    private boolean useGeetest = false;

    /**
     * Moves mLayoutContent down by a top margin so the active button stays above the soft
     * keyboard. Keyboard heights below 250 are ignored, and closing the keyboard resets the margin
     * to 0.
     */
    private KeyBoardHelper.OnKeyBoardStatusChangeListener keyboardListener =
            new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
                @Override
                public void onKeyBoardPop(int keyBoardHeight) {
                    if (mLayoutVerfication == null || mLayoutContent == null) {
                        return;
                    }

                    if (keyBoardHeight < 250) {
                        return;
                    }
                    // The button kept visible is register_login while the verification panel is
                    // shown, and next otherwise.
                    Button btn;
                    if (mLayoutVerfication != null && mLayoutVerfication.getVisibility() == View.VISIBLE) {
                        btn = mRegisterLogin;
                    } else {
                        btn = mNext;
                    }
                    int margin = UIUtils.viewBottomDistanceKeyBoardSize(getActivity(), btn, keyBoardHeight);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLayoutContent.getLayoutParams();
                    // The margin is written only while it is still 0, so repeated pop events do
                    // not recompute it against an already shifted layout.
                    if (params.topMargin == 0)
                        params.topMargin = margin;
                    mLayoutContent.setLayoutParams(params);
                }

                @Override
                public void onKeyBoardClose(int oldKeyboardHeight) {
                    if (mLayoutContent == null) {
                        return;
                    }

                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLayoutContent.getLayoutParams();
                    if (params.topMargin != 0) {
                        params.topMargin = 0;
                        mLayoutContent.setLayoutParams(params);
                    }
                }
            };

    /**
     * Delegates to createPresenter, so the presenter receives whatever needLoginAfterRegister
     * holds at the moment this is called.
     */
    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * This reaches the presenter only if called before initPresenter. finishLoginFlow,
     * finishWithResult and onRequestError read the field directly at the time they run.
     */
    public void setNeedLoginAfterRegister(boolean isNeedLoginAfterRegister) {
        this.needLoginAfterRegister = isNeedLoginAfterRegister;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_register;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists and released through destory in onDestroy.
        geetestHelper = new GT3GeetestUtils(mContext);
    }

    /**
     * dbFetcher must be assigned before initData, because initData loads the saved users through
     * it.
     */
    @Override
    protected void inflateView(View view) {
        dbFetcher = DataManager.instance().dbFetcher();
        initData();
        hostList = SingletonHolder.HOST_LIST;

        // Register broadcast receiver
        receiver = new WeixinLoginReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("authlogin");
        // Android 13 (TIRAMISU) and later require an explicit export flag for runtime receivers.
        // Older versions instead get a permission string built from the package name, so only
        // senders holding that permission can reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, intentFilter, getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        // Check device soft key pop state
        keyBoardHelper = new KeyBoardHelper(getActivity());
        keyBoardHelper.onCreate();
        keyBoardHelper.setOnKeyBoardStatusChangeListener(keyboardListener);

        // A complete code is stored in smsCode and enables register_login. Any further input
        // clears smsCode and disables the button again.
        mVcivCode.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String content) {
                smsCode = content;
                mRegisterLogin.setEnabled(true);
                mRegisterLogin.setBackgroundResource(R.drawable.basic_common_red_button_bg);
            }

            @Override
            public void onInput() {
                smsCode = "";
                mRegisterLogin.setEnabled(false);
                mRegisterLogin.setBackgroundResource(R.drawable.basic_bg_fillet_brown);
            }
        });
    }

    /**
     * The boolean is passed by value, so later setNeedLoginAfterRegister calls do not change this
     * presenter instance.
     */
    protected RegisterPresenter createPresenter() {
        return new com.bravavia.user.presenter.impl.RegisterPresenterImpl(needLoginAfterRegister);
    }

    /**
     * Fills in the preset user name, builds the loading overlay and loads the saved users for
     * isNewUser. bindTextListeners runs last, so setting the preset name does not fire the watcher
     * that clears the password.
     */
    private void initData() {
        reportPageMetrics();

        if (!TextUtils.isEmpty(presetUserName)) {
            mAtUserName.setText(presetUserName);
            updateNextButtonState();
            mDeleteName.setVisibility(View.VISIBLE);
        }

        // The overlay drives mLoadTv and mLoadGifView inside mLoadLayout. Its onSuccess hook does
        // nothing here, and callers stop it with successLoad.
        loadingUtils = new LoadingUtils(mLoadLayout, null, mLoadTv, mLoadGifView, "") {
            @Override
            public void onSuccess() {
            }
        };

        // Read only once, here. Users inserted later during this session are not added to the list
        // that isNewUser checks.
        userEntities = dbFetcher.queryUserInfoFromDatabase(getActivity());
        bindTextListeners();
    }

    /**
     * Returns false while the fragment is not added. Otherwise it reports whether the code panel
     * is visible.
     */
    public boolean isVerificationShowing() {
        if (!isAdded()) {
            return false;
        }
        return mLayoutVerfication != null && mLayoutVerfication.getVisibility() == View.VISIBLE;
    }

    /**
     * A name that is not numeric is dropped without notice. A value is shown only if it is set
     * before inflateView runs initData.
     */
    public void setPresetUserName(String username) {
        if (NumericChecker.isNumeric(username)) {
            this.presetUserName = username;
        }
    }

    /**
     * Keeps the clear icons, the password field, the visibility toggle and the next button in step
     * with the typed text.
     */
    private void bindTextListeners() {
        mAtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState();

                // Emptying the user name also empties the password and hides both clear icons, so
                // each new number starts with a blank password.
                if (mAtUserName.getText().toString().length() > 0) {
                    mDeleteName.setVisibility(View.VISIBLE);
                } else {
                    mDeleteName.setVisibility(View.INVISIBLE);
                    mDeletePsd.setVisibility(View.INVISIBLE);
                    mPassword.setText("");
                }
            }
        });

        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPassword.getText().toString().length() > 0) {
                    mDeletePsd.setVisibility(View.VISIBLE);
                } else {
                    mDeletePsd.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The visibility toggle stays shown while the field has focus or holds text. It is hidden
        // only when focus leaves an empty field.
        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focused
                if (mPassword != null && mPasswordIsVisible != null) {
                    if (hasFocus) {
                        mPasswordIsVisible.setVisibility(View.VISIBLE);
                    } else {
                        if (TextUtils.isEmpty(mPassword.getText().toString())) {
                            mPasswordIsVisible.setVisibility(View.INVISIBLE);
                        } else {
                            mPasswordIsVisible.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Next is enabled for any non-empty user name. The real checks run later in requestSmsCode.
     */
    private void updateNextButtonState() {
        if (mAtUserName.getText().toString().length() > 0) {
            mNext.setEnabled(true);
            mNext.setBackgroundResource(R.drawable.basic_common_red_button_bg);
        } else {
            mNext.setEnabled(false);
            mNext.setBackgroundResource(R.drawable.basic_bg_fillet_brown);
        }
    }

    @OnClick({R2.id.tv_login, R2.id.delete_psd, R2.id.password_is_visible,
            R2.id.next, R2.id.register_login, R2.id.have_not_recevice, R2.id.tv_count_down, R2.id.delete_name})
    public void onViewClicked(View view) {
        // Repeat taps that ClickUtil.isFastDoubleClick rejects are ignored for every button
        // handled below.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();

        if (id == R.id.tv_login) {
            InputMethodUtil.hideActivitySoftInput(getActivity());
            // Unregistering is guarded by receiverUnregistered, which onDestroyView also checks,
            // because unregistering a receiver that is not registered throws.
            if (receiver != null && !receiverUnregistered) {
                receiverUnregistered = true;
                getActivity().unregisterReceiver(receiver);
            }

            // With tag "isFromLogin" a back press is used. Any other non-null tag opens
            // LoginActivity with "-1" and finishes this screen, and a null tag does nothing
            // further.
            String tag = getActivity().getIntent().getStringExtra("tag");
            if (tag != null) {
                if ("isFromLogin".equals(tag)) {
                    //从登录页过来的，返回
                    getActivity().onBackPressed();
                } else {
                    launchActivity(LoginActivity.getStartIntent(mContext, "-1"));
                    super.finishActivity();
                }
            }

        } else if (id == R.id.delete_psd) {
            mPasswordIsVisible.setVisibility(View.VISIBLE);
            mPassword.setText("");
        } else if (id == R.id.password_is_visible) {
            // The check compares against the bare visible-password type set in the else branch, so
            // each tap alternates between the two types. The cursor is then moved back to the end.
            if (mPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mPasswordIsVisible.setImageResource(R.drawable.user_icon_password_gone);
            } else {
                mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mPasswordIsVisible.setImageResource(R.drawable.user_icon_password_visible);
            }
            mPassword.setSelection(mPassword.length());
        } else if (id == R.id.next) {
            // The fields are copied here, so later edits do not change userName or password until
            // next is tapped again.
            userName = mAtUserName.getText().toString();
            password = mPassword.getText().toString();
            requestSmsCode();
        } else if (id == R.id.register_login) {
            submitRegister();
        } else if (id == R.id.have_not_recevice) {
            //收不到验证码
            InputMethodUtil.hideActivitySoftInput(getActivity());
            GlobalJumpUtil.launchServiceCenter(mContext);
        } else if (id == R.id.tv_count_down) {
            //重新获取验证码
            if (mPresenter != null) {
                ((RegisterPresenter) mPresenter).verifyCodeStyle();
            }
        } else if (id == R.id.delete_name) {
            // Clearing the text fires the user name watcher, which also empties the password.
            mAtUserName.requestFocus();
            mAtUserName.setSelection(mAtUserName.length());
            mAtUserName.setText("");
            mPasswordIsVisible.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A non-empty code from the dialog starts a send with last argument 1 and that code, while
     * requestSmsCode sends 0 and no code. canRequestSms blocks further OK taps until a callback
     * reopens it.
     */
    private void showCaptchaDialog() {
        captchaDialog = new CommValidCodeDialog();
        captchaDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String captchCode, View view) {
                if (canRequestSms) {
                    if ("".equals(captchCode)) {
                        ToastHelper.show(getResources().getString(R.string.user_must_fill_in_image_captcha));
                        return;
                    }
                    if (StringUtil.isEmpty(captchCode)) {
                        ToastHelper.show(getResources().getString(R.string.user_must_fill_in_image_captcha));
                        return;
                    }
                    canRequestSms = false;
                    ((RegisterPresenter) mPresenter)
                            .sendRegisterCode(userName, captchCode, "", "", "", 1);
                }
            }
        });
        captchaDialog.setCancelable(false);
        openDialog(this, captchaDialog, captchaDialog.getArgumentsBundle(
                "点击确认你将收到一个免费短信验证码"
                , 5, "/fingerlogin/user/getImge.html"));
    }

    /**
     * Checks the network, the user name and the code in that order, each failure with its own
     * toast, before showing the overlay. register2 receives the same password for both password
     * arguments.
     */
    private void submitRegister() {
        // Register format validation: phone and SMS code cannot be empty
        if (!AbstractNetworkHelper.isConnected(getActivity())) {
            ToastHelper.show(getResources().getString(R.string.user_no_available_network));
            return;
        }
        // Phone number format validation
        if (StringUtil.isEmpty(userName)) {
            ToastHelper.show(getResources().getString(R.string.user_must_fill_in_phone_number));
            return;
        }
        // SMS validation
        if (StringUtil.isEmpty(smsCode)) {
            ToastHelper.show(getResources().getString(R.string.user_must_fill_in_sms_captcha));
            return;
        }

        loadingUtils.starLoad("注册中");
        ((RegisterPresenter) mPresenter).
                register2(userName, smsCode, password, password);
    }

    /**
     * Every early exit stops the overlay first. An empty password returns with no message, a lost
     * connection closes the screen through finishWithResult(false), and otherwise authCode is sent
     * with this fragment.
     */
    private void loginWithCredentials(String username, String password) {
        if (StringUtil.isEmpty(username)) {
            loadingUtils.successLoad();
            ToastHelper.show(getResources().getString(R.string.user_must_fill_in_username));
            return;
        }

        if (StringUtil.isEmpty(password)) {
            loadingUtils.successLoad();
            return;
        }

        if (!AbstractNetworkHelper.isConnected(getActivity())) {
            loadingUtils.successLoad();
            finishWithResult(false);
            return;
        }

        if (mPresenter != null) {
            ((RegisterPresenter) mPresenter)
                    .authCode(this, username, password);
        }
    }

    /**
     * Always sets RESULT_OK with the stored username and password. Only success together with
     * needLoginAfterRegister adds is_login_success_after_register, so a caller must read that
     * extra to tell a failed login apart.
     */
    private void finishWithResult(boolean success) {
        if (getActivity() == null) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("username", userName);
        intent.putExtra("password", password);

        if (success && needLoginAfterRegister) {
            intent.putExtra("is_login_success_after_register", true);
        }
        // The result is set before the back press and finish, so it is already in place when the
        // activity closes.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().onBackPressed();
        super.finishActivity();
    }

    /**
     * Validation order is network, user name, non-empty password, then
     * StringHelper.checkPassWordNO. The first failure shows its toast and no request is sent.
     */
    private void requestSmsCode() {
        if (!AbstractNetworkHelper.isConnected(getActivity())) {
            ToastHelper.show(getResources().getString(R.string.user_no_available_network));
            return;
        }
        // Phone number format validation
        if (StringUtil.isEmpty(userName)) {
            ToastHelper.show(getResources().getString(R.string.user_must_fill_in_phone_number));
            return;
        }
        // Password validation
        if (StringUtil.isEmpty(password)) {
            ToastHelper.show(getResources().getString(R.string.user_must_fill_in_password));
            return;
        }

        if (!StringHelper.checkPassWordNO(password)) {
            ToastHelper.show(getResources().getString(R.string.user_check_password_number));
            return;
        }

        loadingUtils.starLoad( "获取验证码中");
        ((RegisterPresenter) mPresenter).sendRegisterCode(userName, "", "", "", "", 0);
    }

    /**
     * A needValidCode of 1 asks the presenter for the code style again and shows resultInfo unless
     * bizCode is 1102057. Any other value, or a null bean, just shows resultInfo, and exceptions
     * while reading bizCode are only printed.
     */
    private void handleSmsCaptchaResult(SmsCaptchBean captchaBean, JSONObject jsonObject) {
        if (captchaBean != null) {
            if (captchaBean.getNeedValidCode() == 1) {
                if (mPresenter != null) {
                    ((RegisterPresenter) mPresenter).verifyCodeStyle();
                    try {
                        final int errorCode = jsonObject.getIntValue("bizCode");
                        if (errorCode != 1102057) {
                            ToastHelper.show(jsonObject.getString("resultInfo"));
                        }
                    } catch (Exception e) {
                        SystemPrintUtil.out(e.getMessage());
                    }
                }
            } else {
                ToastHelper.show(jsonObject.getString("resultInfo"));
            }
        } else {
            ToastHelper.show(jsonObject.getString("resultInfo"));
        }
    }

    /**
     * Showing the panel records "click_register_next". Hiding it clears the typed code and cancels
     * the countdown, so going back to the first step leaves no stale code or running timer.
     */
    public void showVerificationPanel(boolean show) {
        if (show) {
            mRegisterLayout.setVisibility(View.GONE);
            mLayoutVerfication.setVisibility(View.VISIBLE);
            StatisticsHelper.statisticsStatInfo("click_register_next", null);
        } else {
            mRegisterLayout.setVisibility(View.VISIBLE);
            mLayoutVerfication.setVisibility(View.GONE);
            mVcivCode.clearCode();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    /**
     * Check if user is new
     *
     * @param userId user ID
     */
    private boolean isNewUser(String userId) {
        // With no loaded list, every id counts as new, which makes onLoginSucceeded insert a row
        // rather than update one.
        if (userEntities == null) {
            return true;
        }
        for (UserEntity userEntity : userEntities) {
            // Matching is exact string equality with each saved entity's user id. The caller
            // builds userId with String.valueOf on the int id.
            if (userId.equals(userEntity.getUserid())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops the overlay, flags the pad, task, personal info and message lists for refresh and the
     * start ad for display. It then either opens the main screen with "isFromLogin" and finishes,
     * or returns through finishWithResult(true).
     */
    private void finishLoginFlow() {
        endLoad();
        GlobalUtil.needRefreshPadList = true;
        GlobalUtil.needRefreshTaskList = true;
        GlobalUtil.needRefreshPersonalInfo = true;
        GlobalUtil.needRefreshMessageList = true;
        // Show startup ad
        GlobalDataHolder.instance().setNeedShowScreenAd(true);

        if (getActivity() != null) {
            InputMethodUtil.hideActivitySoftInput(getActivity());
            // Where finishWithResult follows, it sets RESULT_OK again with the credential extras,
            // replacing this bare result.
            getActivity().setResult(Activity.RESULT_OK);
        }

        if (!needLoginAfterRegister) {
            GlobalJumpUtil.launchMain(mContext, "isFromLogin");
            super.finishActivity();
        } else {
            finishWithResult(true);
        }
    }

    /**
     * A what of 3 repeats the SMS send and a what of 0 repeats the credential login. obj is the
     * 1-based retry count: 0 keeps the current host and 1 selects HOST_LIST entry 0. With two
     * hosts, the first failure posts 1 (entry 0), the second posts 2 (entry 1), and on the third
     * onSmsSendError finds that 2 is not below 2 and stops retrying.
     */
    @Override
    public void handleMessage(Message msg) {
        // The host list is read again on each message, so any change to SingletonHolder.HOST_LIST
        // applies to the next retry.
        this.hostList = SingletonHolder.HOST_LIST;
        if (msg.what == 0) {
            // This local shadows the hostIndex field, and its value comes only from the message.
            int hostIndex = (int) msg.obj;
            if (hostIndex > 0) {
                String ip = hostList.get(hostIndex - 1).get("play");
                // Sets the BriviTorURL host to the entry's "play" value before the request is
                // repeated.
                BriviTorURL.setHOST(ip);
            }

            Rlog.d("poll", "username:" + userName + "password:" + userName);

            loginWithCredentials(userName, password);
        } else if (msg.what == 3) {
            int hostIndex = (int) msg.obj;
            if (hostIndex > 0) {
                String ip = hostList.get(hostIndex - 1).get("play");
                BriviTorURL.setHOST(ip);
            }
            if (mPresenter != null) {
                ((RegisterPresenter) mPresenter).sendRegisterCode(userName, "", "", "", "", 0);
            }
        }
    }

    /**
     * Without Geetest and without an error, the code panel opens and tv_login is hidden. On every
     * call the prompt text, the disabled resend link and a 60000 ms countdown ticking every 1000
     * ms (60 ticks) follow, and then canRequestSms is reopened.
     */
    public void onSmsSent(JSONObject jsonObject, String errorMessage) {
        UIUtils.hideActivitySoftInput(getActivity());
        if (useGeetest && geetestHelper != null) {
            loadingUtils.successLoad();
            geetestHelper.showSuccessDialog();
        } else {
            if (TextUtils.isEmpty(errorMessage)) {
                loadingUtils.successLoad();
                mLayoutVerfication.setVisibility(View.VISIBLE);
                mTvLogin.setVisibility(View.GONE);
            } else {
                ToastHelper.show(jsonObject.getString("resultInfo"));
                // An error on this path also closes the image captcha dialog.
                captchaDialog.dismiss();
            }
        }

        mSmsPrompt.setVisibility(View.VISIBLE);
        mSmsPrompt.setText("验证码已经发送至" + userName);
        mTvCountDown.setTextColor(getResources().getColor(R.color.basic_brivitor_text_copy));
        mTvCountDown.setEnabled(false);
        countDownTimer = new BaseTimeCountUtil(BaseTimeCountUtil.SECOND, "秒后可重新获取", mTvCountDown, mTvCountDown, 60000, 1000) {
            @Override
            @SuppressLint("ResourceAsColor")
            protected void afFinish() {
                // The view may already be gone when the countdown ends, hence the null check
                // before it is re-enabled as the resend link.
                if (mTvCountDown != null) {
                    mTvCountDown.setTextColor(getResources().getColor(R.color.basic_color_f96d6f));
                    mTvCountDown.setVisibility(View.VISIBLE);
                    mTvCountDown.setEnabled(true);
                    mTvCountDown.setText("重新发送");
                }
            }
        };
        showVerificationPanel(true);
        countDownTimer.start();
        canRequestSms = true;
    }

    /**
     * An empty errorMessage is treated as retryable. It increments hostIndex and posts a what 3
     * message while hostIndex - 1 is below the HOST_LIST size, and once the hosts run out the
     * overlay stops and the message is shown. A non-empty errorMessage is shown at once and
     * reopens canRequestSms.
     */
    public void onSmsSendError(String message, String errorMessage) {
        if (geetestHelper != null && useGeetest) {
            geetestHelper.showFailedDialog();
        }

        if (TextUtils.isEmpty(errorMessage)) {
            hostIndex++;
            if (hostIndex - 1 < SingletonHolder.HOST_LIST.size()) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = hostIndex;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
                // Returning here leaves the SMS prompt as it is while the retry is pending.
                return;
            } else {
                loadingUtils.successLoad();
                mTvLogin.setVisibility(View.VISIBLE);
                ToastHelper.show(message);
            }
        } else {
            ToastHelper.show(message);
            canRequestSms = true;
        }
        mSmsPrompt.setVisibility(View.INVISIBLE);
    }

    /**
     * The overlay is stopped and tv_login shown only when errMsg is empty. An error message takes
     * the captcha-dialog branch at the end.
     */
    public void onRegisterResult(JSONObject jsonObject, String errMsg) {
        mSmsPrompt.setVisibility(View.INVISIBLE);
        if (geetestHelper != null && useGeetest) {
            geetestHelper.showFailedDialog();
        }

        if (TextUtils.isEmpty(errMsg)) {
            loadingUtils.successLoad();
            mTvLogin.setVisibility(View.VISIBLE);
            int result_code = jsonObject.getIntValue("resultCode");
            if (result_code == 1) {
                int code = jsonObject.getIntValue("bizCode");
                // A bizCode of 1101002 shows the local user-exists string, and 1102054 to 1102056
                // request the code style again. Any other code is parsed as an SMS captcha
                // response.
                if (code == 1101002) {
                    ToastHelper.show(getResources().getString(R.string.user_register_user_exist));
                } else if (code == 1102054 || code == 1102055 || code == 1102056) {
                    if (mPresenter != null) {
                        ((RegisterPresenter) mPresenter).verifyCodeStyle();
                    }
                } else {
                    SmsCaptchBean captchaBean = UserJsonParser.parseSmsCaptcha(jsonObject);
                    handleSmsCaptchaResult(captchaBean, jsonObject);
                }
            } else {
                ToastHelper.show(jsonObject.getString("resultInfo"));
            }
        } else {
            // An error reopens sending, then calls verifyError, setImageCode, emptyImageCode and
            // showSoftInput on the captcha dialog in that order, ready for a new attempt.
            canRequestSms = true;
            ToastHelper.show(jsonObject.getString("resultInfo"));
            captchaDialog.verifyError();
            captchaDialog.setImageCode();
            captchaDialog.emptyImageCode();
            captchaDialog.showSoftInput();
        }
    }

    /**
     * Keeps the overlay up with new text and logs in with the userName and password captured at
     * next, so nothing has to be typed again.
     */
    public void onRegisterSuccess(JSONObject jsonObject) {
        ToastHelper.show(jsonObject.getString("resultInfo"));
        loadingUtils.starLoad("注册成功,正在为您登录...");
        loginWithCredentials(userName, password);
    }

    public void showErrorMessage(String message) {
        loadingUtils.successLoad();
        ToastHelper.show(message);
    }

    public void onRequestError(JSONObject jsonObject) {
        loadingUtils.successLoad();
        ToastHelper.show(jsonObject.getString("resultInfo"));
        // A session timeout closes the screen, but the bizCode and update steps below still run
        // afterwards.
        if (getActivity() != null && SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            getActivity().onBackPressed();
            super.finishActivity();
        }
        int errorCode = jsonObject.getIntValue("bizCode");
        // For bizCode 1101009 the typed code is cleared, and 1998 ms later a java.util.Timer task
        // asks for the keyboard on the code view again.
        if (errorCode == 1101009) {
            // Clear the entered code and bring the keyboard back after a short delay
            if (mVcivCode != null) {
                mVcivCode.clearCode();
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (mVcivCode == null) {
                            return;
                        }
                        InputMethodManager inputMethodManager = (InputMethodManager) mVcivCode.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(mVcivCode, 0);
                    }
                }, 1998);
            }

        }
        // The update check takes resultCode and runs only when needLoginAfterRegister is false.
        if (!needLoginAfterRegister) {
            UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(jsonObject.getInteger("resultCode"));
        }
    }

    /**
     * Stores the login in order: the coupon and badge flags, the account phone, NewPlayer login
     * data, the user table row and preferences. It then asks the presenter for control items.
     */
    public void onLoginSucceeded(LoginBean loginBean, int loginType) {
        CCSPUtil.put(mContext,"getUnreadCoupon",true);
        GlobalUtil.needGetBadge = true;

        Rlog.e("tao_game","loginOut register...");
        // Sends the purpose "tao_game_login_out" to the "tao_game_fragment" action of
        // WebViewComponent through CC before the new session is stored.
        CC.obtainBuilder("WebViewComponent").setActionName("tao_game_fragment").setContext(mContext)
                .addParam("purpose_name", "tao_game_login_out").build().call();

        try {
            // The user id is cast to int, and that int is the key used in preferences, the user
            // table and NewPlayer.
            int userId = (int) loginBean.getUserId();
            String session_id = loginBean.getSessionId();
            String accessToken = loginBean.getAccessToken();
            String refreshToken = loginBean.getRefreshToken();

            if (!TextUtils.isEmpty(loginBean.getMobilePhone())) {
                UserSession.getInstance().setAccount(loginBean.getMobilePhone());
                CCSPUtil.put(mActivity, "userBindPhone", loginBean.getMobilePhone());
            } else {
                UserSession.getInstance().setAccount("");
                CCSPUtil.put(mActivity, "userBindPhone", "");
            }

            if (userName != null && !userName.isEmpty()) {

                // NewPlayer receives "1" as the name when no user name was captured.
                NewPlayer.javaUpdateLoginData(userId, userName, session_id);
            }else{
                NewPlayer.javaUpdateLoginData(userId, "1", session_id);
            }

            int close_picture = loginBean.getIsClosePictureByDay();
            int is_first_login = loginBean.getIsFirstLogin();
            UserSession.getInstance().setLoginType(is_first_login);

            // Type 0 stores the MD5 of the password in the user table. It inserts a row for an
            // unseen id and otherwise updates the login time and password, and the plain user name
            // and password also go into preferences.
            if (loginType == 0) {
                //表示普通登录
                UserSession.getInstance().setForceUpdate(false);
                String encryption_password = StringHelper.convertMD5(password);
                if (isNewUser(String.valueOf(userId))) {
                    //新用户 登录数据在数据库
                    dbFetcher.insertNewUserIntoDataBase(getActivity(),
                            new UserEntity(String.valueOf(userId), userName, encryption_password));
                } else {
                    //老用户更新数据
                    dbFetcher.updateUseRloginTime(getActivity(),
                            String.valueOf(userId), System.currentTimeMillis());
                    dbFetcher.updateUserPassword(getActivity(),
                            String.valueOf(userId), encryption_password);
                }
                //登录成功存储用户userId和name(普通登录需存储用户名和密码)
                CCSPUtil.put(mContext, "username", userName);
                CCSPUtil.put(mContext, "password", password);
                CCSPUtil.put(mContext, "login_type", "0");

            } else {
                //表示其他方式登录
                UserSession.getInstance().setForceUpdate(true);
                // Other login types keep no password. The saved username is the bound phone or
                // empty, and login_type becomes "1" or "2" for the WECHAT and QQ constants and is
                // left unchanged for any other type.
                if (!TextUtils.isEmpty(UserSession.getInstance().getAccount())) {
                    CCSPUtil.put(mContext, "username", UserSession.getInstance().getAccount());
                } else {
                    CCSPUtil.put(mContext, "username", "");
                }

                CCSPUtil.put(mContext, "password", "");

                if (loginType == CheckLoginRequestBean.WECHAT) {
                    //微信
                    CCSPUtil.put(mContext, "login_type", "1");
                } else if (loginType == CheckLoginRequestBean.QQ) {
                    CCSPUtil.put(mContext, "login_type", "2");

                }
                String opid = loginBean.getOpid();
                CCSPUtil.put(mContext, "third_open_id", opid);
            }
            CCSPUtil.put(mContext, "Auto_login", true);
            CCSPUtil.put(mContext, "userId", userId);
            CCSPUtil.put(mContext, "session_id", session_id);
            //长token
            CCSPUtil.put(mActivity, "access_token", accessToken);
            CCSPUtil.put(mActivity, "refresh_token", refreshToken);
            CCSPUtil.put(mContext, "is_apply", 1);

            CCSPUtil.put(mContext, "close_picture", close_picture);
            CCSPUtil.put(mContext, "PAD_ADS_NEED_SHOW" + userId, 1);

            //是否领取普通红包
            GlobalUtil.needGetReceiveRedBean = true;

            // FIRSTLOGIN<userId> holds the time of a first login. If it is unset (0), or its
            // LongToDate string differs from that of the current time, it is replaced and
            // ISFIRSTSHOWAD<userId> is set to 1. A second login whose LongToDate string matches
            // leaves both keys unchanged.
            long isFirstLoginTime = (long) CCSPUtil.get(mContext, "FIRSTLOGIN" + userId, 0l);
            if (isFirstLoginTime == 0 ||
                    !TimeUtil.LongToDate(System.currentTimeMillis()).equals(TimeUtil.LongToDate(isFirstLoginTime))) {
                CCSPUtil.put(mContext, "FIRSTLOGIN" + userId, System.currentTimeMillis());
                CCSPUtil.put(mContext, "ISFIRSTSHOWAD" + userId, 1);
            }

            if (mPresenter != null) {
                ((RegisterPresenter) mPresenter).loadControlDiscover();
            }
        } catch (Exception e) {
            // Any exception is only printed, so loadControlDiscover is not called from here after
            // a failure.
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * A loginType of 2 also logs out a valid tencent session and stops the overlay. Every type
     * ends in finishWithResult(false), which still returns RESULT_OK, only without the success
     * extra.
     */
    public void onLoginFailed(int loginType) {
        if (2 == loginType) {
            //QQ登录回退
            if (tencent.isSessionValid()) {
                tencent.logout(mActivity);
            }
            this.loadingUtils.successLoad();
        }
        ToastHelper.show(getResources().getString(R.string.user_login_fail));
        finishWithResult(false);
    }

    /**
     * Shows the generic login-fail string rather than the given message, and closes the screen
     * like onLoginFailed without touching the tencent session.
     */
    public void onLoginErrorMessage(String message) {
        ToastHelper.show(getResources().getString(R.string.user_login_fail));
        finishWithResult(false);
    }

    /**
     * Stores the control items and flags the main item list for refresh before the shared
     * finishLoginFlow.
     */
    public void onControlItemLoaded(ControlItemBean controlItemBean) {
        GlobalUtil.needRefreshMainItem = true;
        CCSharedData.setControlDiscover(mContext, controlItemBean);
        finishLoginFlow();
    }

    public void onRegisterFinished() {
        finishLoginFlow();
    }

    /**
     * Switches Geetest off so the send and register callbacks use the plain path, then shows the
     * image captcha dialog.
     */
    public void onImageCaptchaNeeded(String bizMsg) {
        useGeetest = false;
        showCaptchaDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        hasPendingLoad = false;
    }

    @Override
    public void startLoad() {
    }

    /**
     * Called first by finishLoginFlow to stop the loading overlay.
     */
    @Override
    public void endLoad() {
        loadingUtils.successLoad();
    }

    /**
     * Weixin login success callback
     */
    class WeixinLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String weixinCode = intent.getStringExtra("weixin_code");
            loadingUtils.starLoad("正在登录");

            CheckLoginRequestBean request = new CheckLoginRequestBean();
            request.setPadUnique(HttpConfig.CUID);
            request.setWeixinCode(weixinCode);
            request.setThirdType(CheckLoginRequestBean.WECHAT);
            request.setIsAuto("0");
            request.setFragment(RegisterFragment.this);
            if (mPresenter != null) {
                ((RegisterPresenter) mPresenter).checkLogin(request);
            }
        }
    }

    /**
     * QQ login success callback
     */
    public class QqLoginListener implements IUiListener {
        /**
         * Every callback step goes through this reference, so it must point at the owning fragment
         * before onComplete runs.
         */
        RegisterFragment fragment;

        @Override
        public void onComplete(Object response) {
            // The response is cast to org.json.JSONObject, and a missing key makes getString throw
            // JSONException, which is printed. Only when the token, open id and expiry are all
            // non-empty are they set on tencent and a QQ checkLogin sent, after which the tencent
            // session is logged out right away.
            try {
                String strAT = ((org.json.JSONObject) response).getString("access_token");
                String strOpenID = ((org.json.JSONObject) response).getString("openid");
                String strExpires = ((org.json.JSONObject) response).getString("expires_in");
                if (!TextUtils.isEmpty(strAT) && !TextUtils.isEmpty(strOpenID) && !TextUtils.isEmpty(strExpires)) {
                    fragment.tencent.setOpenId(strOpenID);
                    fragment.tencent.setAccessToken(strAT, strExpires);
                    fragment.loadingUtils.starLoad("正在登录");
                    CheckLoginRequestBean request = new CheckLoginRequestBean();
                    request.setPadUnique(HttpConfig.CUID);
                    request.setThirdType(CheckLoginRequestBean.QQ);
                    request.setQqopenid(strOpenID);
                    request.setQqTocken(strAT);
                    request.setIsAuto("0");
                    request.setFragment(fragment);

                    if (fragment.mPresenter != null) {
                        ((RegisterPresenter) fragment.mPresenter).checkLogin(request);
                    }
                    fragment.tencent.logout(fragment.mActivity);
                }

            } catch (JSONException e) {
                SystemPrintUtil.out(e.getMessage());
            }

        }

        @Override
        public void onError(UiError uiError) {
            ToastHelper.show("授权失败");
        }

        @Override
        public void onCancel() {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skips the unregister if the tv_login path already did it, so the receiver is never
        // unregistered twice. The update manager's context is then released.
        if (getActivity() != null && receiver != null && !receiverUnregistered) {
            getActivity().unregisterReceiver(receiver);
            receiverUnregistered = true;
        }
        AppUpdateManager.getInstance().releaseContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the countdown, drops pending handler messages and nulls the handler so
        // onSmsSendError stops posting retries, then releases the keyboard and Geetest helpers.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        keyBoardHelper.onDestory();

        if (geetestHelper != null) {
            geetestHelper.destory();
        }
    }

    public QqLoginListener getQqLoginListener() {
        return qqListener;
    }

    @Override
    protected String getUmengStatisticsName() {
        return getClass().getName();
    }

    /**
     * Records the screen metrics and the SIM operator under "RegisterActivity". It is called from
     * initData each time the view is inflated.
     */
    public void reportPageMetrics() {
        StatisticsHelper.statisticsStatInfo("RegisterActivity",
                "metrics:" + UMeng_Util.getMetrics(getActivity()) + ", simOperatorInfo:" + PhoneMessageUtil.getPhoneSimOperator(mContext));
    }
}
