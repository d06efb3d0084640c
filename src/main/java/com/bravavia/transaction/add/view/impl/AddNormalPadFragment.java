/*
 * Drives the screen for applying for a normal pad in two steps: requesting a voice verification
 * call, then submitting the received code. The send button asks the presenter to load, and
 * onImageCodeRequired opens an image-code dialog whose confirmation calls addPad. The apply text
 * checks the typed code, may first warn through a dialog when the device ABI is not an armeabi
 * one, and then calls searchPad. Results come back through the AddNormalPadView callbacks, which
 * hide the progress bar, toast resultInfo, restart the resend countdown and re-enable whichever
 * control was disabled before its request. Timed-out sessions send the user to login and finish
 * the activity.
 */
package com.bravavia.transaction.add.view.impl;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.geetest.sdk.GT3GeetestUtils;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.dialog.CommValidCodeDialog;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizlibrary.uibase.b.BaseViewAnimatorFragment;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.transaction.R;
import com.bravavia.transaction.R2;
import com.bravavia.transaction.add.presenter.AddNormalPadPresenter;
import com.bravavia.transaction.add.presenter.impl.AddNormalPadPresenterImpl;
import com.bravavia.transaction.add.view.AddNormalPadView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * @DESC 申请普通机碎片
 */
public class AddNormalPadFragment extends BaseViewAnimatorFragment implements AddNormalPadView {

    /**
     * Set by the Butter Knife binding; inflateView adds the separately inflated pad layout into
     * this container.
     */
    @BindView(R2.id.content_container)
    FrameLayout mContentContainer;

    /**
     * statusView shows resultInfo from the presenter; applyText submits the typed voice code.
     */
    private TextView statusView, applyText;
    private EditText smsCodeInput;
    private TextView smsTimeView;
    private Button sendSmsCodeButton;
    /**
     * Replaced with a new counter on every successful send; onDestroy cancels only the latest one.
     */
    private BaseTimeCountUtil timeCounter;
    private ProgressBar progressBar;
    private boolean isLoading = false;
    /**
     * Latest ABI warning dialog; its OK listener submits the code captured when the dialog was
     * built.
     */
    private BasicDialog dialog;
    // 极验证管理器
    private GT3GeetestUtils geeTestManager;
    /**
     * Chooses between the geetest success or failure dialogs and the image-code dialog in the send
     * callbacks; onImageCodeRequired sets it false before opening the image-code dialog.
     */
    private boolean geeTestEnabled = false;
    /**
     * Null until the first onImageCodeRequired; the callbacks null-check it before re-enabling its
     * OK view or resetting it.
     */
    private CommValidCodeDialog validCodeDialog;

    @Override
    protected AbsPresenter initPresenter() {
        // Delegates to createPresenter; every cast of mPresenter below assumes the result is an
        // AddNormalPadPresenter.
        return createPresenter();
    }

    @Override
    @SuppressLint("InflateParams")
    public void inflateView(View rootView) {
        super.inflateView(rootView);
        // Inflated with a null parent, which is why InflateParams is suppressed; it gets its place
        // in the tree only at the addView below.
        View contentView = View.inflate(mContext, R.layout.transaction_fragment_add_normal_pad, null);
        // Views are looked up and listeners attached before the content is added, so every click
        // handler sees non-null fields.
        bindViews(contentView);
        setClickListeners();
        geeTestManager = new GT3GeetestUtils(mContext);
        mContentContainer.addView(contentView);
    }

    @Override
    public int getContentLayoutId() {
        // Base layout holding content_container and refresh_container; the pad layout itself is
        // inflated in inflateView.
        return R.layout.transaction_fragment_view_animator;
    }

    @Override
    public int getRefreshContainer() {
        return R.id.refresh_container;
    }

    /**
     * Only hands the base fragment's load manager to the presenter; no request is started here.
     */
    @Override
    protected void loadPage() {
        ((AddNormalPadPresenter) mPresenter).setLoadManager(mDataLoadManager);
    }

    private void bindViews(View rootView) {
        statusView = rootView.findViewById(R.id.status);
        applyText = rootView.findViewById(R.id.apply);
        smsCodeInput = rootView.findViewById(R.id.et_sms_code);
        sendSmsCodeButton = rootView.findViewById(R.id.send_sms_code);
        smsTimeView = rootView.findViewById(R.id.sms_time);
        progressBar = rootView.findViewById(R.id.progress);
    }

    private void setClickListeners() {
        sendSmsCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fast repeat taps are dropped; otherwise loadData starts the voice-code request.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (mPresenter != null) {
                    ((AddNormalPadPresenter) mPresenter).loadData();
                }
            }
        });
        applyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // A zero-length code shows a toast; a code made only of spaces is still submitted.
                final String code = smsCodeInput.getText().toString();
                if (!"".equals(code) && !code.isEmpty()) {
                    // The prefix never contains armeabi, so only Build.CPU_ABI decides:
                    // "armeabi-v7a" submits at once, while "arm64-v8a" or "x86" first shows the
                    // warning and submits only on OK.
                    String cpuAbi = "CPU_ABI: " + Build.CPU_ABI;
                    if (!cpuAbi.contains("armeabi")) {
                        String message = getResources().getString(R.string.transaction_will_cpu_model_normal_pad);
                        dialog = new BasicDialog();
                        dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                            @Override
                            public void onOkClicked() {
                                submitVoiceCode(code);
                            }
                        });
                        openDialog(AddNormalPadFragment.this, dialog,
                                dialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, message, null, null, null, "确定", "取消"));
                    } else {
                        submitVoiceCode(code);
                    }
                } else {
                    ToastHelper.show("请输入语音验证码");
                }
            }
        });

    }

    /**
     * Builds a fresh image-code dialog each time. On OK, an empty code only toasts; otherwise the
     * OK view is disabled and addPad is called with the image code. onSendCodeSuccess,
     * onSendCodeError or onImageCodeError later re-enable that view.
     */
    private void showValidCodeDialog() {
        validCodeDialog = new CommValidCodeDialog();
        validCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String imageCode, View view) {
                if ("".equals(imageCode)) {
                    ToastHelper.show("请填写图像验证码");
                } else {
                    view.setClickable(false);
                    ((AddNormalPadPresenter) mPresenter).addPad(view, imageCode, "0","","","",1);
                }
            }
        });
        // Back presses and outside taps do not close it; onSendCodeSuccess dismisses it.
        validCodeDialog.setCancelable(false);
        openDialog(AddNormalPadFragment.this, validCodeDialog,
                validCodeDialog.getArgumentsBundle("点击确认你将收到一个免费语音验证码电话", 3, ""));
    }

    /**
     * Disables applyText until a result callback re-enables it, which blocks repeat submits while
     * searchPad is pending.
     */
    private void submitVoiceCode(String code) {
        applyText.setClickable(false);
        ((AddNormalPadPresenter) mPresenter).searchPad(code);
    }

    /**
     * Ends loading and re-enables both controls, undoing the locked state left by showAppliedState
     * or a pending request.
     */
    @Override
    public void showApplyResult(JSONObject result) {
        progressBar.setVisibility(View.GONE);
        statusView.setText(result.getString("resultInfo"));
        sendSmsCodeButton.setClickable(true);
        applyText.setClickable(true);
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        progressBar.setVisibility(View.GONE);
        ToastHelper.show(errorMsg);
    }

    /**
     * For a timed-out session, opens login with result code "-1" and closes this activity;
     * otherwise shows resultInfo and locks both controls, restyling the send button grey and the
     * apply text brown with white text.
     */
    @Override
    public void showAppliedState(final JSONObject result) {
        progressBar.setVisibility(View.GONE);
        boolean isSessionTimeout = SessionUtil.isSessionTimeout(mContext, result);
        if (isSessionTimeout) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
        } else {
            statusView.setText(result.getString("resultInfo"));
            sendSmsCodeButton.setClickable(false);
            applyText.setClickable(false);

            sendSmsCodeButton.setBackgroundResource(R.drawable.basic_bg_fillet_gray_f7);
            sendSmsCodeButton.setTextColor(getResources().getColor(R.color.text_describe_general));
            applyText.setBackgroundResource(R.drawable.basic_bg_fillet_brown);
            applyText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * With geetest enabled, its success dialog is shown; otherwise the image-code dialog is
     * dismissed and its OK view re-enabled. In both cases resultInfo is toasted and a new
     * countdown starts.
     */
    @Override
    public void onSendCodeSuccess(JSONObject result, View view) {
        if (geeTestManager != null && geeTestEnabled) {
            geeTestManager.showSuccessDialog();
        } else if (view != null && validCodeDialog != null) {//点击确认按钮后
            view.setClickable(true);
            validCodeDialog.dismiss();
        }
        ToastHelper.show(result.getString("resultInfo"));
        // Passes 1000 * 60 = 60000 and 1000 with the SECOND unit and the seconds-until-retry
        // suffix, driving sendSmsCodeButton and smsTimeView; afFinish is left empty.
        timeCounter = new BaseTimeCountUtil(
                BaseTimeCountUtil.SECOND, "秒后可重新获取", sendSmsCodeButton, smsTimeView, 1000 * 60, 1000) {
            @Override
            protected void afFinish() {
            }
        };
        // Button text for when counting ends, set before start.
        timeCounter.setText("获取语音验证码");
        timeCounter.start();
    }

    /**
     * Only restores state; no toast is shown here.
     */
    @Override
    public void onSendCodeError(String resultInfo, View view) {
        if (geeTestManager != null && geeTestEnabled) {
            geeTestManager.showFailedDialog();
        } else if (view != null) {
            view.setClickable(true);
        }
    }

    /**
     * Applies the geetest failure dialog when enabled, restarts the flow via loadData for
     * resultCode 1 with one of the three listed bizCode values, and with geetest off resets the
     * image-code dialog (error mark, cleared input, setImageCode, keyboard); resultInfo is toasted
     * last in every case.
     */
    @Override
    public void onImageCodeError(JSONObject result, View view) {
        if (geeTestManager != null && geeTestEnabled) {
            geeTestManager.showFailedDialog();
        }
        if (result.getInteger("resultCode") == 1) {
            int bizCode = result.getIntValue("bizCode");
            if (bizCode == 1102054 ||
                    bizCode == 1102055 ||
                    bizCode == 1102056) {
                if (mPresenter != null) {
                    ((AddNormalPadPresenter) mPresenter).loadData();
                }
            }
        }
        if (!geeTestEnabled && view != null && validCodeDialog != null) {
            view.setClickable(true);
            validCodeDialog.verifyError();
            validCodeDialog.emptyImageCode();
            validCodeDialog.setImageCode();
            validCodeDialog.showSoftInput();
        }
        ToastHelper.show(result.getString("resultInfo"));
    }

    /**
     * Sets the shared needRefreshPadList flag for other code to read, hides the keyboard, opens
     * the main screen and finishes this activity.
     */
    @Override
    public void onApplySuccess(JSONObject result) {
        applyText.setClickable(true);
        ToastHelper.show(result.getString("resultInfo"));
        GlobalUtil.needRefreshPadList = true;
        // A failure to hide the keyboard is only logged, so the jump to main still happens.
        try {
            InputMethodUtil.hideActivitySoftInput(getActivity());
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        GlobalJumpUtil.launchMain(mContext);
        super.finishActivity();
    }

    /**
     * Only re-enables applyText so the code can be submitted again.
     */
    @Override
    public void onApplyError(String ResultInfo, String messageInfo) {
        applyText.setClickable(true);
    }

    /**
     * Re-enables applyText first so both branches leave it usable; a timed-out session goes to
     * login, otherwise resultInfo is toasted and resultCode is handed to
     * UpdateApkUtil.isNeedUpdata.
     */
    @Override
    public void onApplyFailure(JSONObject resultJson) {
        applyText.setClickable(true);
        boolean isSessionTimeout = SessionUtil.isSessionTimeout(mContext, resultJson);
        if (isSessionTimeout) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
        } else {
            ToastHelper.show(resultJson.getString("resultInfo"));
            UpdateApkUtil updateUtil = UpdateApkUtil.getInstance(getFragmentManager());
            updateUtil.isNeedUpdata(resultJson.getInteger("resultCode"));
        }
    }

    /**
     * Turns geetest off so later send callbacks take the image-code dialog path, then opens that
     * dialog.
     */
    @Override
    public void onImageCodeRequired(String bc) {//触发图形验证码初始化表现
        geeTestEnabled = false;
        showValidCodeDialog();
    }

    /**
     * Overridable factory that initPresenter calls, so a subclass can supply another
     * AddNormalPadPresenter.
     */
    protected AddNormalPadPresenter createPresenter() {
        return new AddNormalPadPresenterImpl();
    }

    @Override
    protected int getRequestCount() {
        return 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the running countdown so it stops updating the button after the fragment is
        // gone, then releases the geetest manager.
        if (timeCounter != null) {
            timeCounter.cancel();
        }
        //极验证管理器
        if (geeTestManager != null) {
            geeTestManager.destory();
        }
    }

}
