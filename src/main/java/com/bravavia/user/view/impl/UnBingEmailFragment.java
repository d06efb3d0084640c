/*
 * Drives a screen for unbinding an account email. The user first picks a verification channel with
 * the phone or email button. That click hides the choice layout, shows the code input and unbind
 * button, posts a message with what 4 to the handler set through setHandler, and records
 * unBindType. Tapping get-code then either asks the presenter for an email code directly or, for
 * the phone channel, asks it for verifyCodeStyle. The presenter's callbacks then open or reset the
 * image-code dialog, start the 60-second countdown and show toasts. Submitting passes the trimmed
 * code to unbindEmail, and success opens a dialog that finishes the activity. The channel clicks
 * read handler and the get-code click reads email, so setHandler and setEmail are called before
 * those buttons are used.
 */
package com.bravavia.user.view.impl;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.geetest.sdk.GT3GeetestUtils;
import com.bravavia.basic.dialog.CommValidCodeDialog;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.user.R;
import com.bravavia.user.activity.BindEmailActivity;
import com.bravavia.user.activity.LoginActivity;
import com.bravavia.user.presenter.UnBindEmailPresenter;
import com.bravavia.user.presenter.impl.UnBindEmailPresenterImpl;
import com.bravavia.user.view.FeedbackView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.KeyBoardHelper;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class UnBingEmailFragment extends BaseMvpFragment implements FeedbackView {

    @BindView(R.id.phone_state)
    Button mPhoneState;
    @BindView(R.id.email_state)
    Button mEmailState;
    @BindView(R.id.check_state)
    LinearLayout mUnBindStateLayout;
    @BindView(R.id.valid_code_et)
    EditText mValidCode;
    @BindView(R.id.get_valid_code)
    TextView mSendValidCode;
    @BindView(R.id.sms_time)
    TextView mSmsTime;
    @BindView(R.id.un_bind_info)
    LinearLayout mUnBindInfoLayout;
    @BindView(R.id.un_bind_email)
    Button mUnBindEmailBtn;

    private boolean isSending = false;
    //是否使用极验验证
    private boolean useGeetest = false;

    private String email;//邮箱账号
    /**
     * It starts at 0, so tapping get-code before a channel is chosen takes the email path.
     */
    private int unBindType;//解绑类型 0：邮箱解绑 1：手机解绑
    private KeyBoardHelper keyBoardHelper;
    private CommValidCodeDialog validCodeDialog;
    /**
     * Set only when the image-code dialog's OK is pressed; the verify callbacks later make it
     * clickable again.
     */
    private View validCodeView;//验证码按钮
    private BaseTimeCountUtil timeCounter;//时间计数器
    private GT3GeetestUtils geetestHelper;//极验helper
    private BindEmailActivity bindEmailActivity;
    private Handler handler;

    @Override
    protected AbsPresenter initPresenter() {
        // Delegates to createPresenter, so a subclass can override createPresenter to supply
        // another UnBindEmailPresenter.
        return createPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_un_bind_email;
    }

    @Override
    protected void inflateView(View rootView) {
        // Without an attached activity neither the keyboard helper nor geetestHelper is created.
        if (getActivity() == null) {
            return;
        }
        keyBoardHelper = new KeyBoardHelper(getActivity());
        keyBoardHelper.onCreate();
        keyBoardHelper.setOnKeyBoardStatusChangeListener(keyBoardListener);
        geetestHelper = new GT3GeetestUtils(mContext);
    }

    /**
     * 键盘监听
     */
    private KeyBoardHelper.OnKeyBoardStatusChangeListener keyBoardListener =
            new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
                @Override
                public void onKeyBoardPop(int keyBoardheight) {
                    // Heights under 250 leave the button where it is. A 600 pop, for example, sets
                    // the unbind button's bottom margin to 608, which keeps it above the keyboard.
                    if (keyBoardheight < 250) {
                        return;
                    }
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mUnBindEmailBtn.getLayoutParams();
                    params.bottomMargin = keyBoardheight + 8;
                    mUnBindEmailBtn.setLayoutParams(params);
                }

                @Override
                public void onKeyBoardClose(int lastKeyBoardheight) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mUnBindEmailBtn.getLayoutParams();
                    // Puts the margin back to the padding_double dimension, whatever height the
                    // keyboard had.
                    params.bottomMargin = (int) getResources().getDimension(R.dimen.padding_double);
                    mUnBindEmailBtn.setLayoutParams(params);
                }
            };

    @OnClick({R.id.phone_state, R.id.email_state, R.id.un_bind_email,
            R.id.get_valid_code})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped here, in addition to the debouncing the binding listeners
        // already do.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.phone_state:
                mUnBindInfoLayout.setVisibility(View.VISIBLE);
                mUnBindEmailBtn.setVisibility(View.VISIBLE);

                mUnBindStateLayout.setVisibility(View.GONE);
                // What value 4 means is decided by the handler the host passes in; this fragment
                // only sends it.
                Message msg = new Message();
                msg.what = 4;
                handler.sendMessage(msg);
                // This switches get-code to the phone path, which goes through verifyCodeStyle and
                // may open the image-code dialog.
                unBindType = 1;

                mValidCode.setHint("请输入手机验证码");
                break;
            case R.id.email_state:
                mUnBindInfoLayout.setVisibility(View.VISIBLE);
                mUnBindEmailBtn.setVisibility(View.VISIBLE);

                mUnBindStateLayout.setVisibility(View.GONE);
                Message msg1 = new Message();
                msg1.what = 4;
                handler.sendMessage(msg1);
                unBindType = 0;

                mValidCode.setHint("请输入邮箱验证码");
                break;
            case R.id.un_bind_email:
                // Surrounding spaces are trimmed, so a code made only of spaces counts as empty
                // and is rejected before reaching the presenter.
                String validCode = mValidCode.getText().toString().trim();
                if (validCode.isEmpty()) {
                    ToastHelper.show("验证码不能为空");
                    return;
                }
                ((UnBindEmailPresenter) mPresenter).unbindEmail(validCode);
                break;
            case R.id.get_valid_code:
                switch (unBindType) {
                    case 0:
                        // The button stays unclickable until showSendCodeSuccess,
                        // showSendCodeError or handleSendCodeResult re-enables it, which blocks
                        // duplicate requests.
                        mSendValidCode.setClickable(false);
                        ((UnBindEmailPresenter) mPresenter).getUnBindValidCode(email);
                        break;
                    case 1:
                        // Asks the presenter which verification the phone code needs. When a
                        // picture code is required, onVerifyRequired opens showValidCodeDialog.
                        if (mPresenter != null) {
                            ((UnBindEmailPresenter) mPresenter).verifyCodeStyle();
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 打开CommValidCodeDialog
     */
    private void showValidCodeDialog() {
        validCodeDialog = new CommValidCodeDialog();
        validCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String validCode, View sendButton) {
                // The dialog's send button is kept so that onVerifyFailed, onVerifyError and
                // handleVerifyResult can make it clickable again.
                UnBingEmailFragment.this.validCodeView = sendButton;
                if ("".equals(validCode)) {
                    ToastHelper.show("请输入图像验证码");
                    return;
                }
                // The button is locked while the request is in flight; the presenter's reply
                // decides when it is released.
                sendButton.setClickable(false);
                // 发送验证码
                ((UnBindEmailPresenter) mPresenter).sendUnbindCode(email, validCode, "", "", "",
                        1);
            }
        });
        // The bundle carries the prompt text, the number 6 and the path from which the dialog
        // loads its image code.
        openDialog(this, validCodeDialog, validCodeDialog.getArgumentsBundle("点击确认你将收到一个免费短信验证码",
                6, "/fingerauth/images/getUnBundEmailImage.html"));
    }

    /**
     * Reverses a channel click: the input step is hidden and the channel choice is shown again.
     */
    public void showStateLayout() {
        mUnBindInfoLayout.setVisibility(View.GONE);
        mUnBindEmailBtn.setVisibility(View.GONE);

        mUnBindStateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the View visibility constant, so the host can tell whether the code-input step is
     * currently showing.
     */
    public int getUnBindInfoVisibility() {
        return mUnBindInfoLayout.getVisibility();
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBindEmailActivity(BindEmailActivity activity) {
        this.bindEmailActivity = activity;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void startLoad() {

    }

    @Override
    public void endLoad() {

    }

    /**
     * Re-enables the button, then runs a counter over 60 000 ms with 1000 ms ticks on
     * mSendValidCode and mSmsTime, which gives 60 ticks.
     */
    public void showSendCodeSuccess(String resultInfo) {
        mSendValidCode.setClickable(true);
        //启动倒计时
        timeCounter = new BaseTimeCountUtil(BaseTimeCountUtil.SECOND, "S", mSendValidCode,
                mSmsTime, 60 * 1000, 1000) {
            @Override
            protected void afFinish() {

            }
        };
        timeCounter.setText("发送验证码");
        timeCounter.start();

        ToastHelper.show(resultInfo);
    }

    public void showSendCodeError(String errorMsg) {
        mSendValidCode.setClickable(true);
        ToastHelper.show(errorMsg);
    }

    /**
     * An expired session sends the user to login and finishes the activity before any toast.
     * Otherwise resultInfo is shown and resultCode is passed to the update check.
     */
    public void handleSendCodeResult(JSONObject result) {
        mSendValidCode.setClickable(true);
        if (SessionUtil.isSessionTimeout(mContext, result)) {
            launchActivity(LoginActivity.getStartIntent(mContext, "-1"));
            finishActivity();
            return;
        }
        ToastHelper.show(result.getString("resultInfo"));
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(result.getInteger("resultCode"));
    }

    public void onVerifyRequired(String resultInfo) {
        // Cleared so that the error callbacks take the image-dialog branch rather than
        // geetestHelper.
        useGeetest = false;
        showValidCodeDialog();
    }

    /**
     * In the image-code case the dialog is closed and its button released before the countdown
     * starts on the main get-code view.
     */
    public void onVerifyFailed(String resultInfo) {
        if (useGeetest) {
            geetestHelper.showSuccessDialog();
        } else {
            validCodeView.setClickable(true);
            validCodeDialog.dismiss();
        }
        ToastHelper.show(resultInfo);

        //启动倒计时
        timeCounter = new BaseTimeCountUtil(BaseTimeCountUtil.SECOND, "S", mSendValidCode,
                mSmsTime, 60 * 1000, 1000) {
            @Override
            protected void afFinish() {

            }
        };
        timeCounter.setText("发送验证码");
        timeCounter.start();
    }

    /**
     * Unlike onVerifyFailed, the image dialog stays open here, so the user can retry with only the
     * button re-enabled.
     */
    public void onVerifyError(String errorMsg) {
        if (geetestHelper != null && useGeetest) {
            geetestHelper.showFailedDialog();
        } else {
            validCodeView.setClickable(true);
        }
        ToastHelper.show(errorMsg);
    }

    /**
     * In the image-code case the dialog is reset for a retry: error state shown, picture
     * refreshed, input cleared and keyboard raised.
     */
    public void handleVerifyResult(JSONObject result) {
        if (geetestHelper != null && useGeetest) {
            geetestHelper.showFailedDialog();
        } else {
            validCodeView.setClickable(true);
            validCodeDialog.verifyError();// 验证失败，重新安全校验
            validCodeDialog.setImageCode();  // 刷新图像验证码
            validCodeDialog.emptyImageCode();  // 清空图像验证码输入框
            validCodeDialog.showSoftInput();  // 弹出软键盘
        }

        // These three biz codes with resultCode 1 trigger the verify-code style step again before
        // the result is otherwise handled.
        if (result.getIntValue("resultCode") == 1) {
            // Only these three bizCode values, together with resultCode 1, re-run verifyCodeStyle;
            // any other code goes straight to the session and toast handling below.
            int bizCode = result.getIntValue("bizCode");
            if (bizCode == 1102054
                    || bizCode == 1102055
                    || bizCode == 1102056) {
                if (mPresenter != null) {
                    ((UnBindEmailPresenter) mPresenter).verifyCodeStyle();
                }
            }
        }
        // The session check runs after any verifyCodeStyle call above, so a timed-out session
        // still leaves for login even when that call was made.
        if (SessionUtil.isSessionTimeout(mContext, result)) {
            launchActivity(LoginActivity.getStartIntent(mContext, "-1"));
            finishActivity();
            return;
        }
        ToastHelper.show(result.getString("resultInfo"));
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(result.getInteger("resultCode"));
    }

    /**
     * Not cancelable, so the only way out is OK, and OK finishes the host activity.
     */
    public void showUnBindSuccess() {
        BasicDialog basicDialog = new BasicDialog();
        basicDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                finishActivity();
            }
        });
        basicDialog.setCancelable(false);
        openDialog(this, basicDialog, basicDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE,
                "解绑成功", null, null, null, "确定", null));
    }

    public void showError(String errorMsg) {
        ToastHelper.show(errorMsg);
    }

    /**
     * Applies the same timeout, toast and update-check order as handleSendCodeResult, without
     * touching the get-code button.
     */
    public void handleRequestResult(JSONObject result) {
        if (SessionUtil.isSessionTimeout(mContext, result)) {
            launchActivity(LoginActivity.getStartIntent(mContext, "-1"));
            finishActivity();
            return;
        }
        ToastHelper.show(result.getString("resultInfo"));
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(result.getInteger("resultCode"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the counter from ticking onto views that are being torn down.
        if (timeCounter != null) {
            timeCounter.cancel();
        }
        keyBoardHelper.onDestory();
        // Null-checked because inflateView skips creating it when no activity is attached.
        if (geetestHelper != null) {
            geetestHelper.destory();
        }
    }

    protected UnBindEmailPresenter createPresenter() {
        return new UnBindEmailPresenterImpl();
    }

}
