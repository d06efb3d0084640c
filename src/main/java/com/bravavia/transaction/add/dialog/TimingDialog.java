/*
 * A dialog for entering a code, with an obtain button that is gated by a countdown. When countdown
 * is non-zero, a BaseTimeCountUtil timer shows the remaining time in mAdTime and hides the obtain
 * button until it finishes. The obtain tap passes the button, progress bar and time view to
 * OnFunctionClickListener, OK passes the typed text to OnTimingOkClickListener, and cancel
 * dismisses the dialog. Every dismissal hides the soft keyboard and notifies
 * OnTimingDismissListener, and the timer is cancelled in onDestroy.
 */
package com.bravavia.transaction.add.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.transaction.R;
import com.bravavia.transaction.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;

/**
 * Description :倒计时弹窗
 */
public class TimingDialog extends BaseDialog {
    /**
     * These keys are written by getArgumentsBundle and read back by initOrRestoreState.
     */
    public static final String CONTENT_TAG = "hint_content";
    public static final String COUNTDOWN_TAG = "countdown";
    @BindView(R2.id.et_code)
    EditText mEtCode;
    @BindView(R2.id.obtain_button)
    Button mObtainButton;
    @BindView(R2.id.progress)
    ProgressBar mProgress;
    @BindView(R2.id.ad_time)
    TextView mAdTime;
    @BindView(R2.id.cancel)
    TextView mCancelView;
    @BindView(R2.id.ok)
    TextView mOkView;
    String hintContent;
    private OnTimingOkClickListener okClickListener;
    private OnTimingDismissListener dismissListener;
    private OnFunctionClickListener functionClickListener;
    /**
     * Kept so that onDestroy can stop a running countdown.
     */
    private BaseTimeCountUtil countTimer;
    private long countdown;//单位秒
    String inputCode;

    /**
     * countdown is in seconds; 0 shows the obtain button right away.
     */
    public Bundle getArgumentsBundle(String content, long countdown) {
        Bundle args = new Bundle();
        args.putString(CONTENT_TAG, content);
        args.putLong(COUNTDOWN_TAG, countdown);
        return args;
    }

    @Override
    public void initBefore() {
        //去掉dialog标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if(window != null){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_dialog_timing;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // countdown is converted from seconds to milliseconds for the timer, e.g. 60 becomes
        // 60000, with 1000 passed alongside. The suffix text means "seconds until it can be
        // fetched again".
        if (countdown != 0) {
            mAdTime.setVisibility(View.VISIBLE);
            mObtainButton.setVisibility(View.GONE);
            countTimer = new BaseTimeCountUtil(BaseTimeCountUtil.SECOND,
                    "秒后可重新获取", null, mAdTime, countdown * 1000, 1000) {
                @Override
                protected void afFinish() {
                    mAdTime.setVisibility(View.GONE);
                    mObtainButton.setVisibility(View.VISIBLE);
                }
            };
            countTimer.start();
        } else {
            mAdTime.setVisibility(View.GONE);
            mObtainButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R2.id.obtain_button, R2.id.cancel, R2.id.ok})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped here, on top of the debouncing listener that the binding
        // attaches.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.obtain_button) {
                // Obtain does not dismiss the dialog. The listener gets the button, the progress
                // bar and the time view to drive the request and its feedback.
                if (functionClickListener != null) {
                    functionClickListener.onFunctionClick(mObtainButton, mProgress, mAdTime);
                }
        } else if (id == R.id.cancel) {
                // Cancel dismisses the dialog first, then runs the subclass hook.
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                onCancelClicked();
        } else if (id == R.id.ok) {
                // OK does not dismiss the dialog. The typed text and the OK view go to the
                // listener and to onOkClicked, which decide what happens next.
                inputCode = mEtCode.getText().toString();
                if (okClickListener != null) {
                    okClickListener.onOkClick(inputCode,mOkView);
                }
                onOkClicked(mOkView);
        }
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        // Reads the same keys that getArgumentsBundle writes; a missing countdown reads as 0,
        // which skips the timer.
        hintContent = savedInstanceState.getString(CONTENT_TAG);
        countdown = savedInstanceState.getLong(COUNTDOWN_TAG);
    }

    @Override
    public void onDestroy() {
        // Stops the timer so it does not keep ticking and touching views after the dialog is
        // destroyed.
        super.onDestroy();
        if (countTimer != null) {
            countTimer.cancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every dismissal, including the cancel and back paths, so the keyboard
        // opened for the code field is always hidden.
        InputMethodUtil.hideActivitySoftInput(getActivity());
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    /**
     * Each setter holds a single listener; a later call replaces the previous one.
     */
    public void setOkClickeListener(OnTimingOkClickListener listener) {
        okClickListener = listener;
    }

    public void setonDismissListener(OnTimingDismissListener listener) {
        dismissListener = listener;
    }

    public void setonFunctionClickeListener(OnFunctionClickListener listener) {
        functionClickListener = listener;
    }

    public interface OnTimingOkClickListener {
        void onOkClick(String inputCode,View pView);
    }

    public interface OnTimingDismissListener {
        void onDismissed();
    }

    public interface OnFunctionClickListener {
        void onFunctionClick(Button view, ProgressBar progressBar, TextView mTvAdTip);
    }

    /**
     * No-op hooks for subclasses. onOkClicked runs after the OK listener, and onCancelClicked runs
     * after the dismiss.
     */
    protected void onOkClicked(View view){}

    protected void onCancelClicked(){}
}
