/*
 * Shows a bottom-anchored two-button dialog whose OK button can stay disabled during a countdown.
 * getArgumentsBundle packs the title, message, button labels and a countdown length in seconds.
 * onActivityCreated fills the views and, for a positive length, disables OK and posts the first
 * one-second tick. handleMessage lowers the count on each tick and updates the label until zero,
 * then re-enables the button. Button clicks, dismissal callbacks and the static shown flag work as
 * in CommonDialog.
 */
package com.bravavia.basic.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.basic.R;
import com.bravavia.basic.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

/**
 * if we use the CommonDialog to display most messages,but we need to cancel the special action
 * for some time, we can use onCancelClickedListener to callback
 */

public class CommonTimingDialog extends BaseDialog implements BaseOuterHandler.IMsgCallback {
    /**
     * Argument keys. OK_BUTTON_TIME holds the countdown length that onActivityCreated reads.
     */
    public static final String TITLE_TAG = "title";
    public static final String CONTENT_TAG = "content";
    public static final String OK_BUTTON = "OK_BUTTON";
    public static final String CANCEL_BUTTON = "CANCEL_BUTTON";
    public static final String OK_BUTTON_TIME = "OK_BUTTON_TIME";
    @BindView(R2.id.title_content)
    TextView titleContent;
    @BindView(R2.id.msg_content)
    TextView msgContent;
    @BindView(R2.id.cancel)
    TextView cancelView;
    @BindView(R2.id.ok)
    TextView okView;
    private OkClickeListener listener;
    private onDismissListener dismisslistener;
    private onCancelClickedListener cancelClickedListener;
    private String mTitle;
    private String mContent;
    private String mOkButtonText;
    private String mCancelButtonText;
    /**
     * Remaining countdown seconds. Zero or less means the OK button starts enabled.
     */
    private long downTime = 0;
    private boolean mCheckEnabled = true;
    /**
     * Static flag shared by every CommonTimingDialog and separate from CommonDialog's. This class
     * clears it in dismiss and onDismiss.
     */
    public static boolean DialogisShow = false;//是否显示
    /**
     * What-code for the countdown tick; handleMessage ignores every other code.
     */
    private static final int MSG_OK_BUTTON_TIMING = 10001;

    /**
     * Built with this dialog as its message callback. Countdown ticks posted to it end up in
     * handleMessage.
     */
    private BaseOuterHandler<CommonTimingDialog> mHandler = new BaseOuterHandler<>(this);
    private boolean isCenter = true;

    public static boolean isDialogisShow() {
        return DialogisShow;
    }

    public static void setDialogisShow(boolean dialogisShow) {
        DialogisShow = dialogisShow;
    }

    /**
     * time is the countdown in seconds; pass 0 for an OK button that is enabled at once.
     */
    public Bundle getArgumentsBundle(String title, String content, String okStr, String cancelStr, long time) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, title);
        bundle.putString(CONTENT_TAG, content);
        bundle.putString(OK_BUTTON, okStr);
        bundle.putString(CANCEL_BUTTON, cancelStr);
        bundle.putLong(OK_BUTTON_TIME, time);

        return bundle;
    }

    /**
     * Because the instance is retained, listeners and mHandler survive a configuration change.
     * Saved state restores only the title, the content and the flag.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 设置不可销毁，当横竖屏切换时，不会重新调用onCreate()方法
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCheckEnabled = savedInstanceState.getBoolean("isCancel", true);
            mContent = savedInstanceState.getString(CONTENT_TAG);
            mTitle = savedInstanceState.getString(TITLE_TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("isCheck", mCheckEnabled);
            outState.putString(TITLE_TAG, mTitle);
            outState.putString(CONTENT_TAG, mContent);
        }
    }

    /**
     * Each guard returns early when no dialog or window exists yet. The window is pinned to the
     * bottom edge at full width, uses the bottom dialog animation style, and is made cancelable so
     * the back key can close it.
     */
    @Override
    public void setWindow() {
        if (getDialog() == null)
            return;
        if (getDialog().getWindow() == null)
            return;
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.base_ui_style_anim_dialog_bottom);
        setCancelable(true);
    }

    /**
     * Drops the title bar and clears the window background before the content is laid out.
     */
    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null)
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


    }

    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_common_timing;
    }

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {

    }

    /**
     * Runs on every dismissal, including ones not caused by the buttons, then notifies the dismiss
     * listener if one is set.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        CommonTimingDialog.DialogisShow = false;
        if (dismisslistener != null) {
            dismisslistener.onDismiss();
        }
    }

    @Override
    public void dismiss() {
        CommonTimingDialog.DialogisShow = false;
        super.dismiss();
    }

    /**
     * When arguments exist, they override the values restored in onCreate. The default OK label is
     * stored back into mOkButtonText so that each countdown tick can append the number to it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(TITLE_TAG);
            mContent = bundle.getString(CONTENT_TAG);
            mOkButtonText = bundle.getString(OK_BUTTON);
            mCancelButtonText = bundle.getString(CANCEL_BUTTON);
            downTime = bundle.getLong(OK_BUTTON_TIME);
        }
        titleContent.setText(mTitle);
        msgContent.setText(mContent);
        if (TextUtils.isEmpty(mOkButtonText)) {
            mOkButtonText = "确定";
            okView.setText(mOkButtonText);
        } else {
            okView.setText(mOkButtonText);
        }
        if (TextUtils.isEmpty(mCancelButtonText)) {
            cancelView.setText("取消");
        } else {
            cancelView.setText(mCancelButtonText);
        }

        // Example: downTime 3 shows the label with (3) and disables OK. The next ticks show (2)
        // and (1), and then the plain label, enabled, about three seconds after start. Pending
        // ticks are removed first so that a rerun on a recreated view does not start a second
        // chain. The count restarts from the argument value because it is never written back.
        if (downTime > 0) {
            okView.setEnabled(false);
            okView.setText(mOkButtonText + "(" + downTime + ")");
            mHandler.removeMessages(MSG_OK_BUTTON_TIMING);
            mHandler.sendEmptyMessageDelayed(MSG_OK_BUTTON_TIMING, 1000);
        }
    }

    /**
     * Saves the title, content and flag into the arguments so that a view recreated on the
     * retained instance reads them again.
     */
    @Override
    public void onDestroyView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putBoolean("isCancel", mCheckEnabled);
            bundle.putString(TITLE_TAG, mTitle);
            bundle.putString(CONTENT_TAG, mContent);
        }
        super.onDestroyView();
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    public void setOkClickeListener(OkClickeListener listener) {
        this.listener = listener;
    }

    public void setonDismissListener(onDismissListener listener) {
        this.dismisslistener = listener;
    }

    public void setonCancelClickedListener(onCancelClickedListener listener) {
        this.cancelClickedListener = listener;
    }

    /**
     * Cancel and OK follow the same order: skip fast repeats, request dismissal through the
     * Dialog, call the listener, then call the subclass hook. OK clicks only arrive once the
     * countdown has re-enabled the button.
     */
    @OnClick({R2.id.cancel, R2.id.ok})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.cancel) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (cancelClickedListener != null) {
                cancelClickedListener.onCancelClicked();
            }
            onCancelClicked();
        } else if (i == R.id.ok) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (listener != null) {
                listener.onOkClicked();
            }
            onOkClicked();
        }
    }

    /**
     * Each tick lowers the count by one. It then either re-posts itself a second later or, at
     * zero, restores the plain label and enables OK, which ends the chain. Ticks start only for a
     * positive count, so the count reaches zero exactly.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_OK_BUTTON_TIMING:
                downTime--;
                if (downTime == 0) {
                    okView.setText(mOkButtonText);
                    okView.setEnabled(true);
                } else {
                    okView.setText(mOkButtonText + "(" + downTime + ")");
                    mHandler.sendEmptyMessageDelayed(MSG_OK_BUTTON_TIMING, 1000);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Dismisses only while attached to an activity.
     */
    @Override
    public void requestComplete() {
        if (getActivity() != null) {
            dismiss();
        }
    }

    /**
     * Empty hooks for subclasses; each runs after the matching listener.
     */
    protected void onCancelClicked() {
    }

    protected void onOkClicked() {
    }


    public interface onDismissListener {
        void onDismiss();
    }

    public interface onCancelClickedListener {
        void onCancelClicked();
    }

    public interface OkClickeListener {
        void onOkClicked();
    }

}
