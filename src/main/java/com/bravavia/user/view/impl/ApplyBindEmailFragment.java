/*
 * Screen where the user enters the email verification code to bind an email address. On inflation
 * it asks the presenter which verification style to use and starts a 60 second resend countdown.
 * onVerifyCodeStyle opens an image captcha dialog when one is required; that dialog's input goes
 * to checkValidCode2, and a successful check restarts the countdown. The apply button submits the
 * email and code through bindEmail2: success finishes the activity, while the error callbacks show
 * toasts, reset the captcha dialog or run the forced-update check. setEmail is the only place
 * email is set, so call it before any of these requests.
 */
package com.bravavia.user.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.dialog.CommValidCodeDialog;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.R;
import com.bravavia.user.R2;
import com.bravavia.user.presenter.BindEmailContract;
import com.bravavia.user.presenter.impl.BindEmailPresenterImpl;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * 描述：绑定邮箱，填写验证码的fragment
 */
public class ApplyBindEmailFragment extends BaseMvpFragment implements BindEmailContract.BindEmailView {

    /**
     * These views are bound by ButterKnife through R2 ids and stay null until binding has run;
     * startCountDown checks for that.
     */
    @BindView(R2.id.sms_code)
    EditText mEmailCode;
    @BindView(R2.id.apply_bind)
    Button mApply;
    @BindView(R2.id.tv_count_down)
    TextView mTvCountDown;

    private BaseTimeCountUtil countDownUtil;
    private String email;
    private String emailCode;
    /**
     * firstClickTime, secondClickTime and clickCount track clicks on the apply button; clickCount
     * cycles through 1, then 2, then back to 0.
     */
    private long firstClickTime = 0;
    private long secondClickTime = 0;
    private int clickCount = 0;
    private boolean verifyPending = false;
    private CommValidCodeDialog captchaDialog;
    private com.geetest.sdk.GT3GeetestUtils geetestHelper;
    /**
     * Gates the Geetest success and failure dialogs in the callbacks; onVerifyCodeStyle resets it
     * to false.
     */
    private boolean geetestVerifying = false;


    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_apply_bind_email;
    }

    @Override
    protected void inflateView(View view) {
        setupViews(view);
    }

    private void setupViews(View view) {
        // Created before the first code request so that the presenter callbacks have a helper to
        // use.
        geetestHelper = new com.geetest.sdk.GT3GeetestUtils(mContext);

        // The first request passes isResend as false; a click on tv_count_down passes true.
        sendEmailCode(false);
        /**开始倒计时**/
        startCountDown();

    }

    protected BindEmailContract.BindEmailPresenter createPresenter() {
        return new BindEmailPresenterImpl();
    }


    @OnClick({R2.id.apply_bind, R2.id.tv_count_down})
    public void onViewClicked(View view) {

        // Rapid repeat clicks are dropped before any click counting happens.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.apply_bind) {
            /****防止连续点击****/
            clickCount++;
            // The first click reads the code; on empty input a toast is shown and the method
            // returns with clickCount still 1, so the next click takes the reset branch.
            if (clickCount == 1) {
                firstClickTime = System.currentTimeMillis();
                emailCode = mEmailCode.getText()
                        .toString();
                if (emailCode.isEmpty() || "".equals(emailCode)) {
                    ToastHelper.show(getResources().getString(R.string.user_must_fill_in_email_captcha));
                    return;
                }
                submitBindEmail();
            } else if (clickCount == 2) {
                secondClickTime = System.currentTimeMillis();
                long intervalTime = secondClickTime - firstClickTime;

                firstClickTime = 0;
                secondClickTime = 0;
                clickCount = 0;
            }
        } else if (id == R.id.tv_count_down) {
            sendEmailCode(true);
        }
    }

    private void sendEmailCode(boolean isResend) {
        // Without a network connection, a toast is shown and the presenter is not called.
        if (!AbstractNetworkHelper.isConnected(getActivity())) {
            ToastHelper.show(getResources().getString(R.string.user_no_available_network));
            return;
        }

        //验证码样式
        if (null != mPresenter) {
            ((BindEmailContract.BindEmailPresenter) mPresenter).verifyCodeStyle(isResend);
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        if (null == mTvCountDown) {
            return;
        }
        mTvCountDown.setVisibility(View.VISIBLE);
        mTvCountDown.setEnabled(false);
        mTvCountDown.setTextColor(getResources().getColor(R.color.basic_brivitor_text_copy));
        // Runs for 60000 ms in 1000 ms ticks with an "S" suffix while the view stays disabled;
        // afFinish re-enables the view in the highlight colour so it can be clicked to resend.
        countDownUtil = new BaseTimeCountUtil(BaseTimeCountUtil.SECOND, "S", mTvCountDown, mTvCountDown, 60 * 1000, 1000) {

            @Override
            protected void afFinish() {
                // The view may already be gone when the timer ends.
                if (null != mTvCountDown) {
                    mTvCountDown.setTextColor(getResources().getColor(R.color.basic_color_f96d6f));
                    mTvCountDown.setVisibility(View.VISIBLE);
                    mTvCountDown.setEnabled(true);
                    mTvCountDown.setText("重新发送");
                }
            }
        };
        countDownUtil.start();
    }

    /**
     * 显示图像验证码的dialog
     */
    private void showCaptchaDialog() {
        // Each call replaces captchaDialog, so later callbacks act on the most recent dialog.
        captchaDialog = new CommValidCodeDialog();
        captchaDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String content, View view) {
                // An empty image code is rejected here; otherwise the email and the code go to
                // checkValidCode2, with empty strings and 1 as the remaining arguments.
                if ("".equals(content)) {
                    ToastHelper.show("请填写图像验证码");
                    return;
                }
                ((BindEmailContract.BindEmailPresenter) mPresenter).checkValidCode2(email, content, "", "", "", 1);
            }
        });
        // Not cancellable by back press or outside touch.
        captchaDialog.setCancelable(false);
        openDialog(this, captchaDialog, captchaDialog.getArgumentsBundle("点击确认你将收到一个免费短信验证码", 8,
                "/fingerauth/images/getUserEmailImage.html"));
    }

    /**
     * 提交验证码
     */
    private void submitBindEmail() {
        ((BindEmailContract.BindEmailPresenter) mPresenter).bindEmail2(email, emailCode);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void onBindEmailSuccess(String msg) {
        ToastHelper.show(msg);
        super.finishActivity();
    }

    @Override
    public void onBindEmailFail(String msg) {
        ToastHelper.show(msg);
    }

    /**
     * Shows the message, then passes the code to UpdateApkUtil, which decides whether a forced
     * update is needed.
     */
    @Override
    public void onBindEmailErrorCode(String msg, int code) {
        ToastHelper.show(msg);
        //强升相关处理
        UpdateApkUtil.getInstance(getFragmentManager())
                .isNeedUpdata(code);
    }

    @Override
    public void onValidCodeChecked() {
        // On success, closes the Geetest or captcha UI that is showing and restarts the 60 second
        // countdown.
        if (geetestVerifying) {
            geetestHelper.showSuccessDialog();
        }
        if (null != captchaDialog) {
            captchaDialog.dismiss();
        }

        startCountDown();
    }

    @Override
    public void onValidCodeFail(String errKey) {
        if (null != geetestHelper && geetestVerifying) {
            geetestHelper.showFailedDialog();
        }
        ToastHelper.show(errKey);

    }

    @Override
    public void onValidCodeError(JSONObject json) {
        if (null != geetestHelper && geetestVerifying) {
            geetestHelper.showFailedDialog();
        }

        // Resets the captcha dialog for another attempt: it marks the error, clears the input,
        // calls setImageCode and shows the keyboard.
        if (null != captchaDialog) {
            captchaDialog.verifyError();
            captchaDialog.emptyImageCode();
            captchaDialog.setImageCode();
            captchaDialog.showSoftInput();
        }

        // fastjson's getIntValue gives 0 for a missing key, so the verification style is requested
        // again only for an explicit resultCode of 1 with one of these three bizCode values.
        int resultCode = json.getIntValue("resultCode");
        if (resultCode == 1) {

            int bizCode = json.getIntValue("bizCode");
            if (bizCode == 1102054 || bizCode == 1102055 || bizCode == 1102056) {
                if (null != mPresenter) {
                    ((BindEmailContract.BindEmailPresenter) mPresenter).verifyCodeStyle(false);
                }
            }
        }

        ToastHelper.show(json.getString("resultInfo"));
    }

    @Override
    public void onVerifyCodeStyle(String msg, boolean isCaptcha) {
        // Clears the Geetest flag; only a captcha response opens the image dialog, and otherwise
        // nothing is shown.
        geetestVerifying = false;
        if (isCaptcha) {
            showCaptchaDialog();
        }
    }
}
