/*
 * Lets the user type an email, checks that it is non-empty and well formed, and then asks for an
 * image code in a dialog whose answer goes to the presenter through checkValidCode3 together with
 * the email. When the view is built it starts a loading indicator and asks the presenter for the
 * code style; onVerifyCodeStyle stops the loading and may open the dialog. The presenter answers
 * through onValidCodeChecked, onValidCodeFail or onValidCodeError; on success the email reaches
 * the handler set in setHandler as a message with what 2. The canSend flag and the send button's
 * clickable state together block repeat sends until a callback or the dialog's dismissal releases
 * them.
 */
package com.bravavia.user.view.impl;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.geetest.sdk.GT3GeetestUtils;
import com.bravavia.basic.dialog.CommValidCodeDialog;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.user.R;
import com.bravavia.user.R2;
import com.bravavia.user.activity.LoginActivity;
import com.bravavia.user.presenter.VerifyCodeContract;
import com.bravavia.user.presenter.impl.VerifyCodePresenterImpl;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.sys.KeyBoardHelper;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class BindEmailFragment extends BaseMvpFragment implements VerifyCodeContract.VerifyCodeView {
    /**
     * Email read from the input on the last accepted click; the dialog's OK handler sends it and
     * the success message carries it.
     */
    private String email;
    private CommValidCodeDialog validCodeDialog;
    private LoadingUtils loadingUtils;
    private Handler resultHandler;
    @BindView(R2.id.email)
    EditText mEmail;
    /**
     * False while a send is pending; an accepted click sets it false, and the dialog callbacks and
     * the presenter result callbacks set it back to true.
     */
    private Boolean canSend = true;
    private Handler uiHandler = new Handler();
    private boolean imageCodeEnabled = false;
    /**
     * Chooses the click path: while false, a valid click opens the image-code dialog, and when
     * true it re-requests the code style with true instead; it also gates the geetest success and
     * failure dialogs.
     */
    private boolean codeSent = false;
    private GT3GeetestUtils geetest;
    @BindView(R2.id.send_email)
    Button mSend;
    @BindView(R2.id.load_gif_view)
    AVLoadingIndicatorView mLoadGifView;
    @BindView(R2.id.text_hint)
    TextView mLoadTv;
    @BindView(R2.id.load_layout)
    RelativeLayout mLoadLayout;

    /**
     * 软键盘Helper
     */
    private KeyBoardHelper keyBoardHelper;
    /**
     * 键盘监听事件
     */
    private KeyBoardHelper.OnKeyBoardStatusChangeListener keyBoardListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
        @Override
        public void onKeyBoardPop(int height) {
            // Heights under 250 are ignored and leave the button layout alone.
            if (height < 250) {
                return;
            }
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mSend
                    .getLayoutParams();
            mSend.setLayoutParams(marginLayoutParams);
        }

        @Override
        public void onKeyBoardClose(int height) {
            // getResources needs the fragment to be attached, so a close reported after detach is
            // dropped.
            if (!isAdded()) {
                return;
            }
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mSend
                    .getLayoutParams();
            // Once the keyboard is gone, the send button's bottom margin goes back to
            // padding_double.
            marginLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.padding_double);
            mSend.setLayoutParams(marginLayoutParams);
        }
    };

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_bind_email;
    }

    @Override
    protected void inflateView(View view) {
        // Without a host activity nothing is set up, including the keyboard helper.
        if (getActivity() == null) {
            return;
        }
        //加载配置项
        loadingUtils = new LoadingUtils(mLoadLayout, null, mLoadTv, mLoadGifView, "") {
            @Override
            public void onSuccess() {

            }
        };
        keyBoardHelper = new KeyBoardHelper(getActivity());
        keyBoardHelper.onCreate();
        keyBoardHelper.setOnKeyBoardStatusChangeListener(keyBoardListener);
        geetest = new GT3GeetestUtils(mContext);
        // This loading is stopped through hideLoading once the presenter answers
        // verifyCodeStyle(false), in onVerifyCodeStyle or in an error callback.
        if (mPresenter != null) {
            loadingUtils.starLoad("加载中");
            ((VerifyCodeContract.VerifyCodePresenter) mPresenter).verifyCodeStyle(false);
        }
    }

    protected VerifyCodeContract.VerifyCodePresenter createPresenter() {
        return new VerifyCodePresenterImpl();
    }

    /**
     * Builds a new dialog on each call and keeps it in validCodeDialog so the result callbacks can
     * dismiss it or reset its image code.
     */
    private void showValidCodeDialog() {
        validCodeDialog = new CommValidCodeDialog();
        validCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String value, View mLoadingView) {
                // A non-empty code is sent with the email from the last click; canSend is reset
                // here, but the button stays unclickable until a result or the dismissal arrives.
                if (!"".equals(value)) {
                    canSend = true;
                    ((VerifyCodeContract.VerifyCodePresenter) mPresenter).checkValidCode3(email, value, "", "", "", 1);
                } else {
                    ToastHelper.show("请填写图像验证码");
                }
            }
        });
        validCodeDialog.setonDismissListener(new CommValidCodeDialog.onDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal unlocks sending again; mSend is null-checked because unbind may
                // already have cleared it.
                canSend = true;
                if (mSend != null) {
                    mSend.setClickable(true);
                }
            }
        });
        validCodeDialog.setCancelable(false);
        // Opens the dialog with a prompt text, the number 8 and an image path, all packed by
        // getArgumentsBundle.
        openDialog(this, validCodeDialog, validCodeDialog.getArgumentsBundle("点击确认你将收到一个免费短信验证码", 8, "/fingerauth/images/getUserEmailImage.html"));
    }

    @OnClick
    public void onViewClicked(View view) {
        // Fast double taps are dropped before any state changes.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id != R.id.send_email) {
            return;
        }
        // The button is locked before canSend is checked, so a click during a pending send returns
        // with it still locked, and only a callback unlocks it.
        mSend.setClickable(false);
        //防止用户频繁点击
        if (!canSend) {
            return;
        }
        canSend = false;
        email = mEmail.getText().toString();
        // Example: an empty field shows the must-fill toast and unlocks both canSend and the
        // button, so the user can retry at once.
        if (email.isEmpty() || "".equals(email)) {
            ToastHelper.show(getResources().getString(R.string.user_must_fill_in_email));
            canSend = true;
            mSend.setClickable(true);
            return;
        }
        if (!StringHelper.emailFormat(email)) {
            ToastHelper.show(getResources().getString(R.string.user_check_email_number));
            canSend = true;
            mSend.setClickable(true);
            return;
        }
        // Without a presenter the click stops here, leaving canSend false and the button locked.
        if (mPresenter == null) {
            return;
        }
        // With codeSent false the image-code dialog is the next step; otherwise the lock is
        // released and the presenter is asked for the code style with true.
        if (!codeSent || mPresenter == null) {
            showValidCodeDialog();
            return;
        }
        canSend = true;
        mSend.setClickable(true);
        ((VerifyCodeContract.VerifyCodePresenter) mPresenter).verifyCodeStyle(true);
    }

    public void setHandler(Handler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * Null-safe because onDestroy clears loadingUtils.
     */
    private void hideLoading() {
        if (loadingUtils != null) {
            loadingUtils.successLoad();
        }
    }

    @Override
    public void onValidCodeChecked() {
        // The geetest success dialog and this successLoad run only when codeSent is true.
        if (codeSent) {
            loadingUtils.successLoad();
            geetest.showSuccessDialog();
        }
        if (validCodeDialog != null) {
            validCodeDialog.dismiss();
        }
        // The host learns of the verified email through a message with what 2 and the email as
        // obj; nothing is sent if setHandler was never called.
        Message message = new Message();
        message.what = 2;
        message.obj = email;
        if (resultHandler != null) {
            resultHandler.sendMessage(message);
        }
        hideLoading();
        canSend = true;
        if (mSend != null) {
            mSend.setClickable(true);
        }

    }

    @Override
    public void onValidCodeFail(String message) {
        // Shows the server message, stops loading and unlocks sending; unlike the success path it
        // leaves the dialog open.
        if (geetest != null && codeSent) {
            geetest.showFailedDialog();
        }
        ToastHelper.show(message);
        hideLoading();
        canSend = true;
        mSend.setClickable(true);
    }

    @Override
    public void onValidCodeError(JSONObject data) {
        if (geetest != null && codeSent) {
            geetest.showFailedDialog();
        }
        // Readies the open dialog for another try: marks the error, empties the typed code, resets
        // the image code and shows the soft keyboard.
        if (validCodeDialog != null) {
            validCodeDialog.verifyError();
            validCodeDialog.emptyImageCode();
            validCodeDialog.setImageCode();
            validCodeDialog.showSoftInput();
        }
        // The three listed bizCode values are checked only when resultCode is 1; for those the
        // code style is fetched again with false, which can reopen the dialog through
        // onVerifyCodeStyle.
        int resultCode = data.getIntValue("resultCode");
        if (resultCode == 1) {
            int bizCode = data.getIntValue("bizCode");
            if ((bizCode == 1102054 || bizCode == 1102055 || bizCode == 1102056) && mPresenter != null) {
                ((VerifyCodeContract.VerifyCodePresenter) mPresenter).verifyCodeStyle(false);
            }
        }
        hideLoading();
        // A timed-out session sends the user to LoginActivity and finishes this activity without
        // unlocking sending; any other error shows resultInfo and passes resultCode to
        // UpdateApkUtil.
        if (SessionUtil.isSessionTimeout(mContext, data)) {
            launchActivity(LoginActivity.getStartIntent(mContext, "-1"));
            super.finishActivity();
        } else {
            ToastHelper.show(data.getString("resultInfo"));
            UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(data.getInteger("resultCode"));
            canSend = true;
            mSend.setClickable(true);

        }
    }

    @Override
    public void onVerifyCodeStyle(String data, boolean needSendCode) {
        hideLoading();
        // Each style response sets codeSent to false, so the next valid click goes to the
        // image-code dialog.
        codeSent = false;
        if (needSendCode) {
            showValidCodeDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the keyboard helper, pending uiHandler work, the loading indicator and the
        // geetest helper; loadingUtils is nulled so later hideLoading calls do nothing.
        keyBoardHelper.onDestory();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (loadingUtils != null) {
            loadingUtils.stopLoad();
            loadingUtils = null;
        }
        if (geetest != null) {
            geetest.destory();
        }
    }
}
