/*
 * Lets the user enter an authorization code, accept the liability agreement and submit the code
 * through an ActivationCheckPresenter, which by default is PadGrantPresenter. The presenter
 * answers through the ActivationCheckView callbacks. onOrderLoaded and a cancelled result with
 * business code 1102057 store an image-captcha URL. Once that URL is known, Apply asks for the
 * verification style instead of submitting directly. onOrderCreateError opens the image-captcha
 * dialog, which resubmits the code with the captcha. onOrderPaid ends the flow by opening the main
 * screen.
 */
package com.bravavia.transaction.add.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.geetest.sdk.GT3GeetestUtils;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.dialog.CommValidCodeDialog;
import com.bravavia.basic.helper.StringUtil;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.transaction.R;
import com.bravavia.transaction.R2;
import com.bravavia.transaction.add.dialog.AuthorizationDialog;
import com.bravavia.transaction.add.presenter.ActivationCheckPresenter;
import com.bravavia.transaction.add.presenter.impl.PadGrantPresenter;
import com.bravavia.transaction.add.view.ActivationCheckView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.sys.KeyBoardHelper;
import com.brivitor.libcommon.uiutil.FragmentUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * 通过授权码添加设备
 */
public class AddAuthorizationPadActivity extends BaseMvpActivity implements ActivationCheckView{
    /**
     * Captcha helper; showSuccessDialog() is called after a successful check and showFailedDialog()
     * after a failed one, but only
     * while captchaShowing is true.
     */
    private GT3GeetestUtils geetestHelper;
    /**
     * The hasValidCodeUrl flag decides what Apply does: when true it routes through
     * checkVerifyCodeStyle(true), otherwise the code is submitted without a captcha.
     */
    private boolean agreed = false;
    //是否获取过验证码地址
    private boolean hasValidCodeUrl = false;
    //验证码地址
    private String validCodeUrl;
    //验证码是否弹出
    private boolean captchaShowing = false;

    @BindView(R2.id.rl_up_down_show)
    RelativeLayout mRlHintContent;
    @BindView(R2.id.iv_up_down_show)
    ImageView mIvUpDownShow;
    @BindView(R2.id.content)
    LinearLayout mContent;
    @BindView(R2.id.input_code)
    EditText mInputCode;
    @BindView(R2.id.is_agree_ctrl)
    CheckBox mIsAgreeCtrl;
    @BindView(R2.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R2.id.apply)
    Button mApply;

    @BindView(R2.id.add_authorization_fragment_container)
    LinearLayout authorizationFragmentContainer;

    /**
     * Lifts the input area above the soft keyboard by setting the container's bottom margin to the
     * keyboard height. For example, a keyboard height of 800 gives a margin of 800, and closing
     * the keyboard resets it to 0.
     */
    private KeyBoardHelper.OnKeyBoardStatusChangeListener keyBoardListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
        @Override
        public void onKeyBoardPop(int keyBoardHeight) {
            // Heights below 250 are ignored, so small inset changes leave the layout unchanged.
            if (keyBoardHeight < 250) {
                return;
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) authorizationFragmentContainer.getLayoutParams();
            lp.bottomMargin = keyBoardHeight;
            authorizationFragmentContainer.setLayoutParams(lp);
        }

        @Override
        public void onKeyBoardClose(int oldKeyBoardHeight) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) authorizationFragmentContainer.getLayoutParams();
            lp.bottomMargin = 0;
            authorizationFragmentContainer.setLayoutParams(lp);

        }
    };
    //键盘监听辅助工具
    private KeyBoardHelper keyBoardHelper;

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_add_authorization_pad;
    }

    //协议弹出框和图片验证码弹出框
    private AuthorizationDialog agreementDialog;
    private CommValidCodeDialog validCodeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "获取授权小貓手机");
        //初始化键盘监听辅助工具
        keyBoardHelper = new KeyBoardHelper(this);
        // onCreate must run before the listener is set so the helper is tracking layout changes.
        keyBoardHelper.onCreate();
        keyBoardHelper.setOnKeyBoardStatusChangeListener(keyBoardListener);
        geetestHelper = new GT3GeetestUtils(mContext);
        mInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The Apply button is enabled only when the code field is non-empty and the
                // agreement box is checked. The checkbox listener below applies the same rule, so
                // either change re-evaluates the button. Whitespace-only text still enables it;
                // the click handler rejects that case after trimming.
                if (!TextUtils.isEmpty(s.toString()) && mIsAgreeCtrl.isChecked()) {
                    mApply.setBackground(getResources().getDrawable(R.drawable.base_bg_fillet_gradual_red));
                    mApply.setEnabled(true);
                } else {
                    mApply.setBackground(getResources().getDrawable(R.drawable.base_bg_filley_gradual_gray_5dp));
                    mApply.setEnabled(false);
                }
            }
        });

        mIsAgreeCtrl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !TextUtils.isEmpty(mInputCode.getText().toString())) {
                    mApply.setBackground(getResources().getDrawable(R.drawable.base_bg_fillet_gradual_red));
                    mApply.setEnabled(true);
                } else {
                    mApply.setBackground(getResources().getDrawable(R.drawable.base_bg_filley_gradual_gray_5dp));
                    mApply.setEnabled(false);
                }
            }
        });
        // Queries the server for activation info as soon as the screen is built.
        fetchAuthInfo();
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void onBackPressed() {
        // Hiding the keyboard may throw; the exception is logged so back navigation still
        // proceeds.
        try {
            InputMethodUtil.hideActivitySoftInput(AddAuthorizationPadActivity.this);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    private void fetchAuthInfo() {
        ((ActivationCheckPresenter) mPresenter).checkActivation();
    }

    @OnClick({R2.id.brivitor_agreement, R2.id.apply, R2.id.rl_up_down_show})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.brivitor_agreement) {
            agreementDialog = new AuthorizationDialog();
            FragmentManager fm = getSupportFragmentManager();
            // The agreement dialog receives its title and body text as arguments built from two
            // string resources.
            FragmentUtil.openDialog(fm, agreementDialog,
                    agreementDialog.getArgumentsBundle(getResources()
                            .getString(R.string.transaction_brivitor_agreement),
                            getResources().getString(R.string.transaction_grant_liability_agreement))
            );
        } else if (i == R.id.apply) {

            // The code is trimmed here, so "  " shows the empty-code toast even though the button
            // was enabled.
            if (mInputCode.getText().toString().trim().isEmpty()) {
                ToastHelper.show("授权码不能为空");
                return;
            }
            // With the box unchecked, nothing is sent and no message is shown.
            if (mIsAgreeCtrl.isChecked()) {
                if (hasValidCodeUrl && mPresenter != null) {
                    ((ActivationCheckPresenter) mPresenter).checkVerifyCodeStyle(true);
                } else {
                    submitAuthCode();
                }
            }

        } else if (i == R.id.rl_up_down_show) {
            // Tapping the arrow row hides the arrow and reveals the hint content; nothing here
            // hides it again.
            mIvUpDownShow.setVisibility(View.INVISIBLE);
            mRlHintContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Submits the trimmed code with empty captcha fields and a final argument of 0. The captcha
     * dialog submits the same code with a final argument of 1.
     */
    private void submitAuthCode() {
        String authCode = mInputCode.getText().toString().trim();
        ((ActivationCheckPresenter) mPresenter).checkActivationCode(authCode, "", "", "", "", 0);
    }

    private void showValidCodeDialog() {
        // No dialog is opened until a captcha URL has been stored.
        if (TextUtils.isEmpty(validCodeUrl)) {
            return;
        }
        validCodeDialog = new CommValidCodeDialog();
        validCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String validCode, View view) {
                // An empty captcha keeps the dialog open with a toast. A non-empty one closes it
                // and resubmits the code together with the captcha.
                if (StringUtil.isEmpty(validCode)) {
                    ToastHelper.show(getResources().getString(R.string.basic_must_fill_in_image_captcha));
                    return;
                }
                validCodeDialog.dismiss();
                String authCode = mInputCode.getText().toString().trim();
                ((ActivationCheckPresenter) mPresenter).checkActivationCode(authCode, validCode, "", "", "", 1);
            }
        });
        // Not cancelable, so the dialog can close only through a successful OK.
        validCodeDialog.setCancelable(false);
        openDialog(validCodeDialog, validCodeDialog.getArgumentsBundle(null, 10, ""));
        validCodeDialog.emptyImageCode();
        validCodeDialog.showSoftInput();
    }

    private void retryWithValidCode(boolean showDialog) {
        if (showDialog) {
            showValidCodeDialog();
        }
    }

    @Override
    public void onOrderLoaded(JSONObject result) {
        // Builds the captcha URL from the stored hostUrl preference, or the build's default host
        // when none is stored, then /fingerauth and the server path. For example, host H with path
        // /p gives H/fingerauth/p.
        validCodeUrl = CCSPUtil.get(mContext, "hostUrl", AppBuildConfig.HOST_ADDRESS) + "/fingerauth" + result.getString("validCodeUrl");
        hasValidCodeUrl = true;
    }

    protected ActivationCheckPresenter createPresenter() {
        return new PadGrantPresenter();
    }

    @Override
    public void onOrderCreated(JSONObject result) {
        // On session timeout the server message is shown, login is opened and this screen closes.
        // Otherwise the result code is passed to the update check.
        if (SessionUtil.isSessionTimeout(mContext, result)) {
            ToastHelper.show(result.getString("resultInfo"));
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
        } else {
            UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(result.getInteger("resultCode"));
        }
    }

    /**
     * On success, the captcha helper's success dialog is shown only while captchaShowing is true.
     * The server message is toasted, the keyboard hidden, the main screen opened, and the pad list
     * is flagged for refresh before finishing.
     */
    @Override
    public void onOrderPaid(JSONObject result) {
        if (geetestHelper != null && captchaShowing) {
            geetestHelper.showSuccessDialog();
        }

        ToastHelper.show(result.getString("resultInfo"));
        try {
            InputMethodUtil.hideActivitySoftInput(this);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        GlobalJumpUtil.launchMain(mContext);
        GlobalUtil.needRefreshPadList = true;
        finish();
    }

    @Override
    public void onOrderError(String data) {

    }

    @Override
    public void onOrderPayError(String errMsg) {
        if (geetestHelper != null && captchaShowing) {
            geetestHelper.showFailedDialog();
        }
        // The toast reports a connection failure whatever errMsg says.
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
    }

    @Override
    public void onOrderCancelled(JSONObject result) {
        if (result == null) {
            return;
        }
        if (geetestHelper != null && captchaShowing) {
            geetestHelper.showFailedDialog();
        }
        // getInteger returns a boxed value that is unboxed here.
        int resultCode = result.getInteger("resultCode");
        if (resultCode == 1) {
            int bizCode = result.getIntValue("bizCode");
            // These three business codes take no special action and fall through to the general
            // handling below, where a result code of 1 leads to the session check or the message
            // toast.
            if (bizCode == 1102054 || bizCode == 1102055 || bizCode == 1102056) {
            } else if (bizCode == 1102057) {
                // Business code 1102057 marks a captcha as required and refreshes the URL only
                // when the server sent one. It then re-requests the verification style and returns
                // early, so no toast is shown.
                hasValidCodeUrl = true;
                if (result.getString("validCodeUrl") != null) {
                    validCodeUrl = CCSPUtil.get(mContext, "hostUrl", AppBuildConfig.HOST_ADDRESS) + "/fingerauth" + result.getString("validCodeUrl");
                }
                if (mPresenter != null) {
                    ((ActivationCheckPresenter) mPresenter).checkVerifyCodeStyle(true);
                }
                return;
            }
        }
        // -8888 shows the maintenance message. Any other code goes through the session-timeout
        // check, then the toast and update check.
        if (resultCode == -8888) {
            ToastHelper.show(getResources().getString(R.string.base_server_in_maintenance));
        } else {
            if (SessionUtil.isSessionTimeout(mContext, result)) {
                GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
                finish();
            } else {
                ToastHelper.show(result.getString("resultInfo"));
                UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(result.getInteger("resultCode"));
            }
        }
    }

    @Override
    public int getMainViewLayoutId() {
        return 0;
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    @Override
    public void onOrderCreateError(String data) {
        // Clears captchaShowing so later results no longer drive the captcha helper's dialogs,
        // then opens the image-captcha dialog.
        captchaShowing = false;
        retryWithValidCode(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the captcha helper with the activity.
        if (geetestHelper != null) {
            geetestHelper.destory();
        }
        if (geetestHelper != null) {
            geetestHelper.destory();
        }
    }
}
