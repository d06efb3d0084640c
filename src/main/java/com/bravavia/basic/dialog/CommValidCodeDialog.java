/*
 * A dialog shows a captcha image, takes the typed code and hands it to an OkClickeListener.
 * initOrRestoreState reads back the content, type and url that getArgumentsBundle packs.
 * inflateView then uses them to set the hint and to start the first image load through
 * RetrofitLoadCaptchaImage.dialogLoadImage. Tapping the image or the retry text reloads it. On a
 * wrong code the caller calls verifyError, which shows a red hint and border; the text watcher
 * restores the normal look once the field holds text again.
 */
package com.bravavia.basic.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.basic.R;
import com.bravavia.basic.R2;
import com.bravavia.basic.data.http.helper.RetrofitLoadCaptchaImage;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

import java.util.Timer;
import java.util.TimerTask;

/**********************************************
 * 描述：这是图形验证码验证弹框 <br>
 **********************************************/

public class CommValidCodeDialog extends BaseDialog {

    @BindView(R2.id.valid_code)//验证码
            ImageView mImageCode;
    @BindView(R2.id.obtain_again)//重新获取验证码
            TextView mObtainAgain;
    /**
     * Shown while a load runs. Every reload path makes it visible and hides the image and retry
     * view first, and dialogLoadImage receives all three so it can switch them back.
     */
    @BindView(R2.id.progress)
    ProgressBar mProgress;
    @BindView(R2.id.et_image_code)//输入图形验证码
            EditText mEtImageCode;
    @BindView(R2.id.content)//提示内容
            TextView mContentView;
    @BindView(R2.id.cancel)//取消按钮
            TextView mCancelView;
    @BindView(R2.id.ok)//确定按钮
            TextView mOkView;
    @BindView(R2.id.tv_error_hint)//输入验证码已过期或者错误红色提示
            TextView mTvErrorHint;
    /**
     * Gets the typed code on OK. When unset, OK reads the text and nothing else happens, and the
     * dialog stays open.
     */
    private OkClickeListener listener;
    private String imageCode;
    private onDismissListener dismisslistener;
    /**
     * Bundle keys written by getArgumentsBundle and read by initOrRestoreState; both sides must
     * use these same constants.
     */
    public static final String TYPE_TAG = "type";
    public static final String CONTENT_TAG = "content";
    public static final String URL_TAG = "url";
    private String content;
    private int type;
    private String url;
    /**
     * True from a verifyError call until the next edit that leaves non-empty text. The watcher
     * checks it to decide whether to restore the normal look.
     */
    private boolean isverifyError = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_valid_code;
    }


    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        // Null or empty content hides the hint with INVISIBLE, so its layout space is kept and the
        // rows around it do not shift.
        if (content != null && !"".equals(content))
            mContentView.setText(content);
        else
            mContentView.setVisibility(View.INVISIBLE);
        //设置输入框的监听
        mEtImageCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入框有值，且提示为提示错误状态，那么恢复原来的提示
                if (mEtImageCode != null && !TextUtils.isEmpty(mEtImageCode.getText().toString())) {
                    // Reached only with non-empty text. emptyImageCode sets "", which fires the
                    // watcher with empty text, so the red state stays until the user types.
                    if (isverifyError) {
                        mTvErrorHint.setVisibility(View.INVISIBLE);
                        mContentView.setVisibility(View.VISIBLE);
                        mEtImageCode.setBackground(getContext().getResources().getDrawable(R.drawable.basic_bg_fillet_edittext_white));
                        isverifyError = false;
                    }
                }
            }
        });
        // The first load happens here, once the views are bound, using the type and url restored
        // earlier.
        RetrofitLoadCaptchaImage.dialogLoadImage(type, url, mImageCode, mProgress, mObtainAgain);
    }


    @OnClick({R2.id.valid_code, R2.id.obtain_again, R2.id.cancel, R2.id.ok})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps, on top of the debouncing listeners attached by the view
        // binding.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        // Image tap and retry tap run the same steps: show progress, hide the image and retry
        // view, then load again with the same type and url.
        if (i == R.id.valid_code) {
            mProgress.setVisibility(View.VISIBLE);
            mImageCode.setVisibility(View.GONE);
            mObtainAgain.setVisibility(View.GONE);
            RetrofitLoadCaptchaImage.dialogLoadImage(type, url, mImageCode, mProgress, mObtainAgain);
        } else if (i == R.id.obtain_again) {
            mProgress.setVisibility(View.VISIBLE);
            mImageCode.setVisibility(View.GONE);
            mObtainAgain.setVisibility(View.GONE);
            RetrofitLoadCaptchaImage.dialogLoadImage(type, url, mImageCode, mProgress, mObtainAgain);
        } else if (i == R.id.cancel) {
            // getDialog may return null, so dismiss is guarded. onCancelClicked runs either way,
            // after the dismissal attempt.
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            onCancelClicked();
        } else if (i == R.id.ok) {
            // No emptiness check is made here. An empty field sends "" to the listener, which
            // judges the code and may call verifyError.
            imageCode = mEtImageCode.getText().toString();
            if (listener != null)
                listener.onOkClicked(imageCode, mOkView);
        }
    }


    /**
     * 获取参数
     *
     * @param content 提示内容
     * @param type
     * @param url
     * @return
     */
    public Bundle getArgumentsBundle(String content, int type, String url) {
        // The keys match those read in initOrRestoreState. A null content later hides the hint
        // row.
        Bundle b = new Bundle();
        b.putString(CONTENT_TAG, content);
        b.putInt(TYPE_TAG, type);
        b.putString(URL_TAG, url);
        return b;
    }

    /**
     * Empty hook run after a cancel tap, for subclasses to override.
     */
    protected void onCancelClicked() {
    }


    /**
     * 重新加载图片验证码
     */
    public void setImageCode() {
        // Each view is null-checked because this can be called before binding or after unbind.
        if (mProgress != null)
            mProgress.setVisibility(View.VISIBLE);
        if (mObtainAgain != null)
            mObtainAgain.setVisibility(View.GONE);
        if (mImageCode != null)
            mImageCode.setVisibility(View.GONE);
        RetrofitLoadCaptchaImage.dialogLoadImage(type, url, mImageCode, mProgress, mObtainAgain);
    }

    /**
     * 清空图片验证码
     */

    public void emptyImageCode() {
        if (mEtImageCode != null)
            mEtImageCode.setText("");
    }

    /**
     * 验证码错误，过期等提示
     */
    public void verifyError() {
        // The visual change needs all three views bound. The flag is set regardless, so a later
        // non-empty edit still runs the restore branch.
        if (mTvErrorHint != null && mContentView != null && mEtImageCode != null) {
            mTvErrorHint.setVisibility(View.VISIBLE);
            mContentView.setVisibility(View.INVISIBLE);
            mEtImageCode.setBackground(getContext().getResources().getDrawable(R.drawable.basic_bg_fillet_edittext_red));
        }
        isverifyError = true;
    }


    /**
     * 显示软件盘
     */
    public void showSoftInput() {
        if (mEtImageCode == null)
            return;
        mEtImageCode.setFocusable(true);
        mEtImageCode.setFocusableInTouchMode(true);
        mEtImageCode.requestFocus();
        // Focus is requested at once, but the keyboard is requested after a 1998 ms delay on the
        // Timer's own thread. The task re-checks the field because unbind may have cleared it in
        // the meantime.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                if (mEtImageCode == null)
                    return;
                InputMethodManager inputMethodManager = (InputMethodManager) mEtImageCode.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(mEtImageCode, 0);
            }
        }, 1998);
    }

    public interface OkClickeListener {
        void onOkClicked(String imageCode, View view);
    }

    /**
     * Removes the title bar and sets a fully transparent ARGB background, so nothing is drawn
     * behind the dialog's layout.
     */
    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        // savedInstanceState is used directly and must be non-null. Missing keys yield null
        // strings and 0 for type.
        content = savedInstanceState.getString(CONTENT_TAG);
        type = savedInstanceState.getInt(TYPE_TAG);
        url = savedInstanceState.getString(URL_TAG);
    }


    public void setOkClickeListener(OkClickeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Base handling runs first, then the optional external dismiss listener.
        super.onDismiss(dialog);
        if (dismisslistener != null)
            dismisslistener.onDismiss();
    }

    public void setonDismissListener(onDismissListener dismisslistener) {
        this.dismisslistener = dismisslistener;
    }

    public interface onDismissListener {
        void onDismiss();
    }
}
