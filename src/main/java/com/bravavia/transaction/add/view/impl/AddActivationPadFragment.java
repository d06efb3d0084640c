/*
 * Runs the screen where a user enters an activation code and submits it through an
 * ActivationCodePresenter, then reacts to the presenter's replies. On start it asks the presenter
 * whether a validation code is needed, and a loaded reply stores validCodeUrl. Pressing apply
 * trims the code into inputActivationCode and warns non-ARM devices with a confirm dialog. It then
 * either requests the verify-code style or submits with mode 0. A reply with resultCode 1 and
 * bizCode 1102057 sets needValidCode, and an error reply opens an image-code dialog that resubmits
 * the same code with mode 1. Success finishes the activity and opens the main screen, and session
 * timeouts send the user to login.
 */
package com.bravavia.transaction.add.view.impl;

import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.dialog.CommValidCodeDialog;
import com.bravavia.basic.helper.StringUtil;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.bizlibrary.widget.UIUtils;
import com.bravavia.transaction.R;
import com.bravavia.transaction.add.presenter.ActivationCodePresenter;
import com.bravavia.transaction.add.presenter.impl.ActivationCodePresenterImpl;
import com.bravavia.transaction.add.view.ActivationCodeView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.KeyBoardHelper;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class AddActivationPadFragment extends BaseMvpFragment implements ActivationCodeView {

    @BindView(R.id.activation_code)
    EditText mActivationCode;
    @BindView(R.id.apply)
    Button mApply;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.iv_up_down_show)
    ImageView mIvUpDownShow;
    @BindView(R.id.rl_hint_content)
    RelativeLayout mRlHintContent;

    /**
     * Trimmed code captured when apply is pressed; the image-code dialog resubmits this value
     * instead of re-reading the field.
     */
    private String inputActivationCode;

    private boolean pendingFlag = false;
    private BaseTimeCountUtil timeCountUtil;
    private BasicDialog confirmDialog;
    /**
     * Only ever set to true here, so once a reply demands verification, every later apply press
     * asks for the verify-code style instead of submitting directly.
     */
    private boolean needValidCode = false;
    /**
     * Gates the Geetest success and failure dialogs in the reply callbacks; onDeviceRemoveError
     * clears it.
     */
    private boolean geetestShowing = false;
    private com.geetest.sdk.GT3GeetestUtils geetestHelper;
    private CommValidCodeDialog validCodeDialog;
    /**
     * Built as the stored hostUrl (default AppBuildConfig.HOST_ADDRESS) plus "/fingerauth" plus
     * the server's path, e.g. host H and path "/p" give H + "/fingerauth/p"; while empty or null,
     * showValidCodeDialog does nothing.
     */
    private String validCodeUrl;
    private KeyBoardHelper keyBoardHelper;
    private KeyBoardHelper.OnKeyBoardStatusChangeListener keyBoardListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
        @Override
        public void onKeyBoardPop(int keyBoardHeight) {
            // Keyboard heights reported below 250 return early without touching the layout.
            if (keyBoardHeight < 250) {
                return;
            }
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mApply.getLayoutParams();
            mApply.setLayoutParams(mlp);
        }

        @Override
        public void onKeyBoardClose(int keyBoardHeight) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mApply.getLayoutParams();
            // Closing the keyboard restores apply's bottom margin to the padding_double dimension,
            // truncated to whole pixels by the int cast.
            mlp.bottomMargin = (int) getResources().getDimension(R.dimen.padding_double);
            mApply.setLayoutParams(mlp);
        }
    };

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_activation_pad_add;
    }

    @Override
    protected void inflateView(View view) {
        // The helper must exist before onDestroy, which calls onDestory on it without a null
        // check.
        keyBoardHelper = new KeyBoardHelper(getActivity());
        keyBoardHelper.onCreate();
        keyBoardHelper.setOnKeyBoardStatusChangeListener(keyBoardListener);

        geetestHelper = new com.geetest.sdk.GT3GeetestUtils(mContext);
        mActivationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text can change after the fragment is detached; the guard keeps getResources
                // from running without a context.
                if (getContext() == null || !isAdded() || !LifeCycleChecker.isFragmentSurvival(AddActivationPadFragment.this)) {
                    return;
                }
                // Empty text greys out and disables apply, and any other text turns it red and
                // enables it; spaces count as text here, which is why the click handler trims and
                // checks again.
                if (TextUtils.isEmpty(s.toString())) {
                    mApply.setBackground(getResources().getDrawable(R.drawable.base_bg_filley_gradual_gray_5dp));
                    mApply.setEnabled(false);
                } else {
                    mApply.setBackground(getResources().getDrawable(R.drawable.base_bg_fillet_gradual_red));
                    mApply.setEnabled(true);
                }
            }
        });
        // Asks the presenter whether activation needs a validation code; the answer comes back
        // through the view callbacks below.
        requestInitData();
    }

    @Override
    public void onDeviceLoaded(JSONObject data) {
        mProgress.setVisibility(View.GONE);
        validCodeUrl = CCSPUtil.get(mContext, "hostUrl", AppBuildConfig.HOST_ADDRESS) + "/fingerauth"
                + data.getString("validCodeUrl");
    }

    @Override
    public void onDeviceResolved(DeviceBean data) {
    }

    @Override
    public void onDeviceError(String errorInfo) {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onDeviceBound(JSONObject data) {
        mProgress.setVisibility(View.GONE);
        // Session timeout wins: the keyboard is hidden, login is launched with result code "-1",
        // and the activity finishes before any update check.
        if (SessionUtil.isSessionTimeout(mContext, data)) {
            if (getActivity() != null) {
                UIUtils.hideActivitySoftInput(getActivity());
            }
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(data.getInteger("resultCode"));
    }

    @Override
    public void onDeviceUpdated(JSONObject data) {
        if (geetestHelper != null && geetestShowing) {
            geetestHelper.showSuccessDialog();
        }
        GlobalUtil.needRefreshPadList = true;
        ToastHelper.show(data.getString("resultInfo"));
        mProgress.setVisibility(View.GONE);
        if (getActivity() != null) {
            UIUtils.hideActivitySoftInput(getActivity());
        }
        super.finishActivity();
        GlobalJumpUtil.launchMain(mContext);
    }

    @Override
    public void onDeviceUpdateError(String errorInfo) {
    }

    @Override
    public void onDeviceBindError(String errorInfo) {
        if (geetestHelper != null && geetestShowing) {
            geetestHelper.showFailedDialog();
        }
        mProgress.setVisibility(View.GONE);
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
    }

    @Override
    public void onDeviceRemoved(JSONObject data) {
        // Returns before touching any view if the fragment is no longer alive.
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        if (geetestHelper != null && geetestShowing) {
            geetestHelper.showFailedDialog();
        }
        mProgress.setVisibility(View.GONE);
        // The reply must carry resultCode, because the boxed Integer is unboxed into an int here.
        int resultCode = data.getInteger("resultCode");
        if (resultCode == 1) {
            // getIntValue yields 0 when bizCode is absent, so such a reply falls through to the
            // session and toast handling.
            int bizCode = data.getIntValue("bizCode");
            // The server asks for an extra verification step before binding
            if (bizCode != 1102054 && bizCode != 1102055 && bizCode != 1102056 && bizCode == 1102057) {
                needValidCode = true;
                // The stored URL is replaced only when the reply carries a path; otherwise the one
                // from onDeviceLoaded stays.
                if (data.getString("validCodeUrl") != null) {
                    validCodeUrl = CCSPUtil.get(mContext, "hostUrl", AppBuildConfig.HOST_ADDRESS) + "/fingerauth"
                            + data.getString("validCodeUrl");
                }
                // Returning here skips the toast and the update check and leaves the next step to
                // the verify-code request.
                if (mPresenter != null) {
                    ((ActivationCodePresenter) mPresenter).checkVerifyCodeStyle(true);
                }
                return;
            }
        }
        // Any other reply goes to login on timeout; otherwise resultInfo is toasted and resultCode
        // is passed to the update helper.
        if (SessionUtil.isSessionTimeout(mContext, data)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }
        ToastHelper.show(data.getString("resultInfo"));
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(data.getInteger("resultCode"));
    }

    @Override
    public void onDeviceRemoveError(String errorInfo) {
        // Opens the image-code dialog, which appears only when validCodeUrl is set and the
        // fragment is alive.
        geetestShowing = false;
        showValidCodeIfNeeded(true);
    }


    private void requestInitData() {
        if (mPresenter != null) {
            ((ActivationCodePresenter) mPresenter).isActivationNeedValidCode();
        }
    }


    @OnClick(value = {R.id.rl_up_down_show, R.id.apply})
    public void onViewClicked(View view) {
        // Fast repeated taps are dropped here on top of the debouncing listener attached by the
        // view binding.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.rl_up_down_show) {
            // Reveals the hint content and hides the toggle icon.
            mIvUpDownShow.setVisibility(View.INVISIBLE);
            mRlHintContent.setVisibility(View.VISIBLE);
        } else if (id == R.id.apply) {
            // Trimmed so that a code of only spaces is rejected below, even though the text
            // watcher enabled apply for it.
            inputActivationCode = mActivationCode.getText().toString().trim();
            if (inputActivationCode.isEmpty()) {
                ToastHelper.show("请输入激活码");
                return;
            }
            // Non-ARM devices are warned before the activation is submitted
            if (!("CPU_ABI: " + Build.CPU_ABI).contains("arm")) {
                // The check builds "CPU_ABI: " plus Build.CPU_ABI, so "x86" lacks "arm" and gets
                // this warning dialog, while "arm64-v8a" goes straight to the else branch.
                String ABI = getResources().getString(R.string.transaction_will_cpu_model_activation_pad);
                confirmDialog = new BasicDialog();
                confirmDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                    @Override
                    public void onOkClicked() {
                        // Confirming makes the same choice as the ARM branch below: verify-code
                        // style when needValidCode is set, otherwise show progress and submit with
                        // mode 0.
                        if (needValidCode && mPresenter != null) {
                            ((ActivationCodePresenter) mPresenter).checkVerifyCodeStyle(true);
                        } else {
                            mProgress.setVisibility(View.VISIBLE);
                            submitActivation();
                        }
                    }

                });
                // The dialog is built first but opened only while the fragment is alive and
                // attached.
                if (!LifeCycleChecker.isFragmentSurvival(this) || !isAdded()) {
                    return;
                }
                openDialog(this, confirmDialog, confirmDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, ABI,
                        null, null,
                        null, "确定", "取消"));
            } else {
                if (needValidCode && mPresenter != null) {
                    ((ActivationCodePresenter) mPresenter).checkVerifyCodeStyle(true);
                } else {
                    mProgress.setVisibility(View.VISIBLE);
                    submitActivation();
                }
            }
        }
    }


    private void showValidCodeIfNeeded(boolean isNeed) {
        if (isNeed) {
            showValidCodeDialog();
        }
    }

    private void showValidCodeDialog() {
        // Skips silently when the fragment is gone or no validCodeUrl has been stored yet, so an
        // error before any URL arrives shows nothing.
        if (getContext() == null || !isAdded() || !LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        if (TextUtils.isEmpty(validCodeUrl)) {
            return;
        }
        validCodeDialog = new CommValidCodeDialog();
        validCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {

            @Override
            public void onOkClicked(String code, View btn_ok) {
                // OK may be tapped after the fragment is gone; the tap is then ignored.
                if (!LifeCycleChecker.isFragmentSurvival(AddActivationPadFragment.this) || !isAdded()) {
                    return;
                }
                // An empty entry keeps the dialog open with a must-fill toast; a filled one closes
                // it and resubmits inputActivationCode with the typed image code and mode 1.
                if (StringUtil.isEmpty(code)) {
                    ToastHelper.show(getResources().getString(R.string.basic_must_fill_in_image_captcha));
                } else {
                    validCodeDialog.dismiss();

                    if (mPresenter != null) {
                        ((ActivationCodePresenter) mPresenter).checkActivationCode(inputActivationCode, code,
                                "", "", "", 1);
                    }
                }
            }
        });

        // Not cancelable, so back presses and outside taps do not dismiss it.
        validCodeDialog.setCancelable(false);
        // Opened with 11 and the activation image path; the image field is then cleared and the
        // keyboard raised.
        openDialog(this, validCodeDialog, validCodeDialog.getArgumentsBundle(
                null,
                11,
                "/fingerauth/images/getActivationImage.html"));
        validCodeDialog.emptyImageCode();
        validCodeDialog.showSoftInput();
    }


    /**
     * Factory used by initPresenter; being protected, a subclass can supply another
     * ActivationCodePresenter.
     */
    protected ActivationCodePresenter createPresenter() {
        return new ActivationCodePresenterImpl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled only if one was created.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
        keyBoardHelper.onDestory();
        if (geetestHelper != null) {
            geetestHelper.destory();
        }
    }

    /**
     * Plain submission: the entered code with empty extra fields and mode 0, where the image-code
     * dialog uses mode 1.
     */
    private void submitActivation() {
        if (mPresenter != null) {
            ((ActivationCodePresenter) mPresenter).checkActivationCode(inputActivationCode,
                    "", "", "", "", 0);
        }
    }
}
