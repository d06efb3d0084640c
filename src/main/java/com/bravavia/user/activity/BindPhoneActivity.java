/*
 * Screen for binding a phone number: the user enters an 11-character number and a password,
 * confirms an image code to get an SMS code, types that code and submits all three through
 * BindPhonePresenter. Two panes share one layout, the phone pane and the code pane, and
 * showPhonePage swaps them. The presenter answers through the onSendCode*, onBindPhone* and
 * onVerifyCodeFailed callbacks, which hide the loading overlay, show the server's resultInfo and
 * move the flow on. The fields phoneNum, password and smsCode carry input from the click handler
 * to those callbacks, and needImageCode chooses between the image-code dialog and the
 * GT3GeetestUtils dialogs.
 */
package com.bravavia.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.bizlibrary.widget.UIUtils;
import com.bravavia.bizlibrary.widget.VerificationCodeInputView;
import com.bravavia.user.R;
import com.bravavia.user.R2;
import com.bravavia.user.config.UserSession;
import com.bravavia.user.presenter.BindPhonePresenter;
import com.bravavia.user.presenter.impl.BindPhonePresenterImpl;
import com.bravavia.user.view.EmailBindView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.sys.KeyBoardHelper;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * 绑定手机号界面
 */


public class BindPhoneActivity extends BaseMvpActivity implements EmailBindView {
    @BindView(R2.id.password_is_visible)
    ImageView mPasswordIsVisible;
    /**
     * Holds the code only while all digits are entered: onComplete sets it and onInput empties it,
     * so the confirm button and this value stay in step.
     */
    private String smsCode = "";
    @BindView(R2.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R2.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R2.id.vciv_code)
    VerificationCodeInputView mVcivCode;
    @BindView(R2.id.verification_code_pager)
    LinearLayout mVerificationCodePager;
    @BindView(R2.id.btn_next)
    Button mBtnNext;
    @BindView(R2.id.et_phone_num)
    AutoCompleteTextView mEtPhoneNum;
    @BindView(R2.id.delete_name)
    ImageView mDeleteName;
    @BindView(R2.id.rl_phone_num_pager)
    RelativeLayout mPhoneNumPager;
    @BindView(R2.id.have_not_recevice)
    RelativeLayout mHaveNotRecevice;
    @BindView(R2.id.tv_sms_prompt)
    TextView mTvSmsPrompt;
    @BindView(R2.id.et_password)
    AutoCompleteTextView mEtPassword;
    @BindView(R2.id.delete_pwd)
    ImageView mDeletePsd;

    @BindView(R2.id.load_tv)
    TextView mLoadTv;
    @BindView(R2.id.loading)
    AVLoadingIndicatorView mLoadGifView;
    @BindView(R2.id.loading_layout)
    RelativeLayout mLoadLayout;
    @BindView(R2.id.layout_content)
    RelativeLayout mLayoutContent;
    @BindView(R2.id.fl_parent_layout)
    FrameLayout mFlParentLayout;
    /**
     * Captured on btn_next and reused by bindPhone2 and, after success, by the shared-preference
     * write.
     */
    private String password;
    private BaseTimeCountUtil countDownUtil;
    private boolean isFirstLaunch = true;
    private KeyBoardHelper keyBoardHelper;
    private boolean isBusy = false;
    private boolean isPhonePageShowing = true;
    /**
     * Chooses the branch in btn_next and the send-code callbacks. When true, GT3GeetestUtils
     * dialogs report the outcome; when false, the image-code dialog and the tapped view are
     * handled. onVerifyCodeFailed resets it to false.
     */
    private boolean needImageCode = false;
    private CommValidCodeDialog imageCodeDialog;
    private GT3GeetestUtils geetestUtil;
    /**
     * Stays -999 unless the launching intent carries an int extra named "requestCode";
     * createIntent adds none.
     */
    private int requestCode = -999;
    private ImageView customServiceView;
    private LoadingUtils loadingUtils;
    /**
     * Set from the trimmed phone field on btn_next or tv_count_down, then reused by the image-code
     * request, the SMS prompt text and the bind request.
     */
    private String phoneNum;

    @Override
    protected AbsPresenter initPresenter() {
        // Delegates to createPresenter so a subclass can supply a different BindPhonePresenter
        // without overriding initPresenter.
        return createPresenter();
    }


    public static Intent createIntent(Context mContext){
        // The bundle is empty, so a caller wanting a requestCode must add it to the returned
        // intent.
        Intent intent = new Intent(mContext,BindPhoneActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "");
        findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.basic_white));
        initTouchToHideKeyboard();
        initCustomService();
        // The keyboard listener shifts mLayoutContent so the active button stays above the
        // keyboard.
        keyBoardHelper = new KeyBoardHelper(this);
        keyBoardHelper.onCreate();
        keyBoardHelper.setOnKeyBoardStatusChangeListener(keyBoardListener);

        // The anonymous subclass gives onSuccess an empty body; the overlay is shown with starLoad
        // and hidden through hideLoading.
        loadingUtils = new LoadingUtils(mLoadLayout, null, mLoadTv, mLoadGifView,"") {
            @Override
            public void onSuccess() {

            }
        };
        // Listeners are added after the views are bound by the base class, since they dereference
        // the bound fields.
        initInputListeners();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            requestCode = bundle.getInt("requestCode", -999);
        }
        geetestUtil = new GT3GeetestUtils(mContext);
        // Asks the presenter for the verification style at startup without the loading overlay; a
        // failure arrives in onVerifyCodeFailed, which may open the image-code dialog.
        requestSmsCode(false);
    }

    private void initInputListeners(){
        mEtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the programmatic clear from delete_name, so the
                // next button and clear icon always match the field.
                updateNextButtonState();
                if (mEtPhoneNum.getText().toString().length() > 0){
                    mDeleteName.setVisibility(View.VISIBLE);
                }else {
                    mDeleteName.setVisibility(View.INVISIBLE);
                }
            }
        });

        mVcivCode.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {
                // Any edit before all digits are in drops the previous code and disables confirm,
                // so a partial code can never be submitted.
                smsCode = "";
                mBtnConfirm.setEnabled(false);
                mBtnConfirm.setBackgroundResource(R.drawable.basic_bg_fillet_brown);
            }

            @Override
            public void onComplete(String code) {
                smsCode = code;
                mBtnConfirm.setEnabled(true);
                mBtnConfirm.setBackgroundResource(R.drawable.basic_common_red_button_bg);
            }
        });
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mEtPassword.getText().toString().length() > 0){
                    mDeletePsd.setVisibility(View.VISIBLE);
                }else {
                    mDeletePsd.setVisibility(View.INVISIBLE);
                }

            }
        });

        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean isFocus) {
                // The eye icon shows while the field has focus, and after focus leaves it stays
                // only if text is present.
                if (mEtPassword != null && mPasswordIsVisible != null){
                    if (isFocus){
                        mPasswordIsVisible.setVisibility(View.VISIBLE);
                    }else {
                        if (TextUtils.isEmpty(mEtPassword.getText().toString())){
                            mPasswordIsVisible.setVisibility(View.INVISIBLE);
                        }else {
                            mPasswordIsVisible.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }


    private void updateNextButtonState() {
        // Length is compared exactly: 10 characters leave next disabled, 11 enable it, 12 disable
        // it again. Content is not checked here.
        if (mEtPhoneNum.getText().toString().length() == 11){
            mBtnNext.setEnabled(true);
            mBtnNext.setBackgroundResource(R.drawable.basic_common_red_button_bg);
        }else {
            mBtnNext.setEnabled(false);
            mBtnNext.setBackgroundResource(R.drawable.basic_bg_fillet_brown);
        }
    }

    private void requestSmsCode(boolean showLoadingUtil) {
        // The presenter call is issued before the overlay starts, and only when the presenter
        // exists; the overlay is started even if it does not.
        if (mPresenter != null){
            ((BindPhonePresenter) mPresenter).verifyCodeStyle(showLoadingUtil);
        }
        if (showLoadingUtil){
            if (loadingUtils != null){
                loadingUtils.starLoad("加载");
            }
        }
    }

    private void initCustomService() {
        customServiceView = (ImageView) findViewById(R.id.custom_service);
        customServiceView.setVisibility(View.VISIBLE);
        customServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fast repeated taps are dropped so the service center is not launched twice.
                if (ClickUtil.isFastDoubleClick()){
                    return;
                }
                InputMethodUtil.hideActivitySoftInput(BindPhoneActivity.this);
                GlobalJumpUtil.launchMainServiceCenter(mContext);
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    public int getMainViewLayoutId() {
        return R.layout.user_fragment_bind_phone;
    }

    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenterImpl();
    }

    private void hideLoading() {
        if (loadingUtils != null){
            loadingUtils.successLoad();
        }
    }


    @OnClick({R2.id.password_is_visible, R2.id.btn_next, R2.id.tv_count_down, R2.id.btn_confirm, R2.id.delete_name,R2.id.delete_pwd,R2.id.have_not_recevice})
    public void onViewClicked(View view) {
        // One debounce guard covers every bound click target, so a quick second tap on any of them
        // is ignored.
        if (ClickUtil.isFastDoubleClick()){
            return;
        }
        int id = view.getId();
        if (id == R.id.password_is_visible){
            // The visible state is detected by an exact match with
            // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, the value the else branch sets; any other
            // type, including the initial one, makes the next tap reveal the text.
            if (mEtPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){
                mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mPasswordIsVisible.setImageResource(R.drawable.user_icon_password_gone);
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                mEtPassword.setSelection(mEtPassword.getText().length());
            }else {
                mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mPasswordIsVisible.setImageResource(R.drawable.user_icon_password_visible);
                mEtPassword.setSelection(mEtPassword.getText().length());
            }
        }else if (id == R.id.btn_next){
            phoneNum = mEtPhoneNum.getText().toString().trim();
            if ("".equals(phoneNum) || phoneNum.length() == 0){
                ToastHelper.show("请输入手机号码");
                return;
            }
            password = mEtPassword.getText().toString().trim();
            // StringHelper.checkPassWordNO decides whether the password is acceptable; on false
            // the user sees the user_check_password_number string and nothing is sent.
            if (!StringHelper.checkPassWordNO(password)){
                ToastHelper.show(getResources().getString(R.string.user_check_password_number));
                return;
            }
            // With needImageCode set and a presenter present, the verification style is requested
            // again with the overlay; otherwise the image-code dialog collects a code before the
            // SMS request.
            if (needImageCode && mPresenter != null) {
                requestSmsCode(true);
            }else {
                showImageCodeDialog();
            }
        }else if (id == R.id.tv_count_down){
            phoneNum = mEtPhoneNum.getText().toString().trim();
            if ("".equals(phoneNum) || phoneNum.length() == 0){
                ToastHelper.show("请输入手机号码");
                return;
            }
            // Resending repeats the verification style request with the overlay rather than
            // reopening the dialog directly.
            requestSmsCode(true);
        }else if (id == R.id.btn_confirm){
            if ("".equals(smsCode) || smsCode.length() == 0){
                ToastHelper.show("请输入验证码");
                return;
            }
            if (loadingUtils != null){
                // The overlay stays up until onBindPhoneSuccess, onBindPhoneFailed or
                // onBindPhoneError calls hideLoading.
                loadingUtils.starLoad("保存");
            }
            ((BindPhonePresenter) mPresenter).bindPhone2(phoneNum, smsCode,password);
        }else if (id == R.id.delete_name){
            mEtPhoneNum.requestFocus();
            mEtPhoneNum.setSelection(mEtPhoneNum.length());
            // Clearing the text fires afterTextChanged, which hides this icon and disables next.
            mEtPhoneNum.setText("");
        }else if (id == R.id.delete_pwd){
            mPasswordIsVisible.setVisibility(View.VISIBLE);
            mEtPassword.setText("");
        }else if (id == R.id.have_not_recevice){
            //客服
            GlobalJumpUtil.launchMainServiceCenter(mContext);
        }
    }

    private void initTouchToHideKeyboard() {
        // Both panes consume every touch (returning true) after hiding the soft keyboard; a
        // failure there is only printed.
        mPhoneNumPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    InputMethodUtil.hideActivitySoftInput(BindPhoneActivity.this);
                }catch (Exception e){
                    SystemPrintUtil.out(e.getMessage());
                }

                return true;
            }
        });
        mVerificationCodePager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    InputMethodUtil.hideActivitySoftInput(BindPhoneActivity.this);
                }catch (Exception e){
                    SystemPrintUtil.out(e.getMessage());
                }
                return true;
            }
        });
    }

    /**
     * 图形验证码
     */
    private void showImageCodeDialog() {
        // A new dialog replaces any earlier one each time, and imageCodeDialog then refers to the
        // newest for dismiss and error handling.
        imageCodeDialog = new CommValidCodeDialog();
        imageCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String imageCode,View view) {
                // Only an exactly empty code is rejected; whitespace is sent as typed.
                if ("".equals(imageCode)){
                    ToastHelper.show("请填写图像验证码");
                    return;
                }
                ((BindPhonePresenter)mPresenter).getBindPhoneValidCode2(view, phoneNum, imageCode, "", "", "", 1);
            }
        });
        // Made non-cancelable so it closes through the success path in onSendCodeSuccess.
        imageCodeDialog.setCancelable(false);
        openDialog(imageCodeDialog, imageCodeDialog.getArgumentsBundle("点击确认你将收到一个免费短信验证码", 7, ""));
    }

    public void onSendCodeSuccess(JSONObject result,View view) {
        // The presenter may answer after the activity is gone; the UI is left alone then.
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }
        // Success moves the user to the code pane before the prompt and countdown are set up.
        showPhonePage(false);
        if (needImageCode) {
            geetestUtil.showSuccessDialog();
        }else {
            if (view != null){
                view.setClickable(true);
            }
            if (imageCodeDialog != null) {
                imageCodeDialog.dismiss();
            }
        }
        ToastHelper.show(result.getString("resultInfo"));
        mTvSmsPrompt.setVisibility(View.VISIBLE);
        mTvSmsPrompt.setText("验证码已经发送至" + phoneNum);
        mTvCountDown.setTextColor(getResources().getColor(R.color.basic_brivitor_text_copy));
        mTvCountDown.setEnabled(false);
        // The countdown helper is given 60 * 1000L = 60000 and 1000L and drives mTvCountDown,
        // which stays disabled until afFinish re-enables it and shows the resend text.
        countDownUtil = new BaseTimeCountUtil(BaseTimeCountUtil.SECOND, "秒后可重新发送", mTvCountDown, mTvCountDown, 60 * 1000L, 1000L) {
            @Override
            protected void afFinish() {
                // afFinish can fire late, so it repeats the survival check; onDestroy also cancels
                // the helper.
                if (!LifeCycleChecker.isActivitySurvival(BindPhoneActivity.this)) {
                    return;
                }
                if (BindPhoneActivity.this.mTvCountDown != null) {
                    BindPhoneActivity.this.mTvCountDown.setTextColor(BindPhoneActivity.this.getResources().getColor(R.color.basic_color_f96d6f));
                    BindPhoneActivity.this.mTvCountDown.setVisibility(View.VISIBLE);
                    BindPhoneActivity.this.mTvCountDown.setEnabled(true);
                    BindPhoneActivity.this.mTvCountDown.setText("重新发送");
                }
            }
        };
        countDownUtil.setText("获取语音验证码");
        countDownUtil.start();
    }

    /**
     * The tapped view is made clickable again so the user can retry after a failure.
     */
    public void onSendCodeFailed(String msg,View view) {
        if (geetestUtil != null && needImageCode) {
            geetestUtil.showFailedDialog();
        }
        if (view != null){
            view.setClickable(true);
        }
        ToastHelper.show(msg);
    }


    public void onSendCodeError(JSONObject result,View view) {
        if (needImageCode) {
            if (geetestUtil != null) {
                geetestUtil.showFailedDialog();
            }
            // With needImageCode set, a resultCode of 1 with one of the three listed bizCode
            // values makes the activity request the verification style again silently.
            if (result.getIntValue("resultCode") == 1) {
                int bizCode = result.getIntValue("bizCode");
                if (bizCode == 1102054 || bizCode == 1102055 || bizCode == 1102056) {
                    requestSmsCode(false);
                }
            }
        }else {
            if (view != null){
                view.setClickable(true);
            }
        }

        ToastHelper.show(result.getString("resultInfo"));
        // The dialog is reset for another attempt: error state shown, input emptied, a new image
        // loaded and the keyboard reopened.
        if (imageCodeDialog != null) {
            imageCodeDialog.verifyError();
            imageCodeDialog.emptyImageCode();
            imageCodeDialog.setImageCode();
            imageCodeDialog.showSoftInput();
        }
    }


    public void onBindPhoneSuccess(JSONObject result) {
        hideLoading();
        //刷新个人信息
        GlobalUtil.needRefreshPersonalInfo = true;
        UserSession.getInstance().setAccount(phoneNum);
        //刷新storages的绑定手机号、用户名
        CCSPUtil.put(mContext,"userBindPhone",phoneNum);
        CCSPUtil.put(mContext,"username",phoneNum);
        CCSPUtil.put(mContext,"password",password);
        ToastHelper.show(result.getString("resultInfo"));
        // RESULT_OK lets a caller that started this for a result know the binding went through.
        setResult(Activity.RESULT_OK);
        finish();
    }


    public void onBindPhoneFailed(String msg) {
        hideLoading();
        ToastHelper.show(msg);
    }

    public void onBindPhoneError(JSONObject result) {
        hideLoading();
        ToastHelper.show(result.getString("resultInfo"));
    }

    public void onVerifyCodeFailed(String msg, boolean needImage) {
        hideLoading();
        // Clears needImageCode before optionally opening the image-code dialog, so the next
        // btn_next takes the dialog branch.
        needImageCode = false;
        if (needImage){
            showImageCodeDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshServiceBadge();
    }

    private void refreshServiceBadge() {
        Object customerBadge = CCSharedData.getUserData("customerBadge");
        // A customerBadge whose string form is "0" selects the icon with a badge; any other value,
        // or none, selects the plain icon. Runs in onResume so the icon follows changes made
        // elsewhere.
        if (customerBadge != null && "0".equals(customerBadge.toString())){
            if (customServiceView != null){
                customServiceView.setImageResource(R.drawable.basic_icon_custom_service_with_badge);
            }
        }else {
            if (customServiceView != null){
                customServiceView.setImageResource(R.drawable.base_icon_custom_service);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks and afFinish do not touch views after destruction.
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        InputMethodUtil.hideActivitySoftInput(BindPhoneActivity.this);
        // On the code pane, back returns to the phone pane and clears the code instead of closing;
        // only on the phone pane does it reach the default handling, and not while already
        // finishing.
        if (!isPhonePageVisible()) {
            showPhonePage(true);
        } else {
            if (!isFinishing()){
                super.onBackPressed();
            }
        }
    }

    /**
     * 判断手机号码输入界面是否在显示
     */
    public boolean isPhonePageVisible() {
        // Without the bound view the phone pane counts as hidden, so back would try to show it.
        if (mPhoneNumPager == null) {
            return false;
        }
        return mPhoneNumPager.getVisibility() == View.VISIBLE;
    }




    public void showPhonePage(boolean setVisible) {
        if (setVisible) {
            mPhoneNumPager.setVisibility(View.VISIBLE);
            mVerificationCodePager.setVisibility(View.GONE);
            isPhonePageShowing = true;
            // The code is cleared on every return to the phone pane, so a new number starts with
            // empty boxes.
            mVcivCode.clearCode();
        } else {
            mPhoneNumPager.setVisibility(View.GONE);
            mVerificationCodePager.setVisibility(View.VISIBLE);
            isPhonePageShowing = false;
        }
    }



    /**
     * 监听键盘状态的回调
     */
    private KeyBoardHelper.OnKeyBoardStatusChangeListener keyBoardListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
        @Override
        public void onKeyBoardPop(int keyBoardHeight) {
            if (mLayoutContent == null || mVerificationCodePager == null) {
                return;
            }
            // Heights below 250 are ignored, so a smaller reported height leaves the layout
            // unshifted.
            if (keyBoardHeight < 250) {
                return;
            }
            Button focusedView;
            // The button to keep visible is the one on the visible pane: confirm on the code pane,
            // next otherwise.
            if (mVerificationCodePager != null && mVerificationCodePager.getVisibility() == View.VISIBLE) {
                focusedView = mBtnConfirm;
            } else {
                focusedView = mBtnNext;
            }
            int height = UIUtils.viewBottomDistanceKeyBoardSize(BindPhoneActivity.this, focusedView, keyBoardHeight);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLayoutContent.getLayoutParams();
            // The margin is computed only while it is 0; later pops keep the first offset until
            // onKeyBoardClose resets it. For example, a computed 180 stays 180 through repeated
            // pops until the keyboard closes.
            if (layoutParams.topMargin == 0) {
                layoutParams.topMargin = height;
            }
            mLayoutContent.setLayoutParams(layoutParams);
        }

        @Override
        public void onKeyBoardClose(int oldKeyBoardHeight) {
            if (mLayoutContent == null) {
                return;
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLayoutContent.getLayoutParams();
            // Layout is requested only when the margin was shifted, so closing an unshifted layout
            // causes no relayout.
            if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                mLayoutContent.setLayoutParams(layoutParams);
            }
        }
    };
}
