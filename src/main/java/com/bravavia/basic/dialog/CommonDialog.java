/*
 * Shows a two-button confirmation dialog with a title and a message, filled from an arguments
 * bundle built by getArgumentsBundle. onActivityCreated reads that bundle into the bound text
 * views and falls back to default button labels when none are given. A click on either button is
 * dropped if it is a fast repeat; otherwise it requests dismissal, calls the registered listener
 * and then the overridable hook for that button. Both dismiss() and onDismiss clear the static
 * shown flag, and onDismiss also notifies the dismiss listener.
 */
package com.bravavia.basic.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.basic.R;
import com.bravavia.basic.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * if we use the CommonDialog to display most messages,but we need to cancel the special action
 * for some time, we can use onCancelClickedListener to callback
 */

public class CommonDialog extends BaseDialog {
    /**
     * Bundle keys shared by getArgumentsBundle, onActivityCreated, onSaveInstanceState and
     * onDestroyView. The writer and the reader must use the same key, or the value reads back as
     * null.
     */
    public static final String TITLE_TAG = "title";
    public static final String CONTENT_TAG = "content";
    public static final String OK_BUTTON = "OK_BUTTON";
    public static final String CANCEL_BUTTON = "CANCEL_BUTTON";
    /**
     * These view fields are filled by CommonDialog_ViewBinding when the layout is bound and set to
     * null again on unbind, so use them only while the view exists.
     */
    @BindView(R2.id.title_content)
    TextView titleContent;
    @BindView(R2.id.dialog_divider_1)
    ImageView divider1;
    @BindView(R2.id.msg_content)
    TextView msgContent;
    @BindView(R2.id.cancel)
    TextView cancelView;
    @BindView(R2.id.cancel_action_layout)
    RelativeLayout cancelActionLayout;
    @BindView(R2.id.ok)
    TextView okView;
    @BindView(R2.id.dialog_button_layout)
    LinearLayout dialogButtonLayout;
    /**
     * Optional callbacks. Each is checked for null before it is called, so an unset one just skips
     * that notification.
     */
    private OkClickeListener listener;
    private onDismissListener dismisslistener;
    private onCancelClickedListener cancelClickedListener;
    private String mTitle;
    private String mContent;
    private String mOkButtonText;
    private String mCancelButtonText;
    private boolean mCheckEnabled = true;
    /**
     * Static flag shared by every CommonDialog. This class only clears it, in dismiss and
     * onDismiss, and is set true only through setDialogisShow.
     */
    public static boolean DialogisShow = false;//是否显示
    private boolean isCenter = true;

    public static boolean isDialogisShow() {
        return DialogisShow;
    }

    public static void setDialogisShow(boolean dialogisShow) {
        DialogisShow = dialogisShow;
    }

    /**
     * Builds the bundle to pass to setArguments, using the same keys that onActivityCreated reads.
     * A null or empty okStr or cancelStr leaves the default label on that button.
     */
    public Bundle getArgumentsBundle(String title, String content, String okStr, String cancelStr) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, title);
        bundle.putString(CONTENT_TAG, content);
        bundle.putString(OK_BUTTON, okStr);
        bundle.putString(CANCEL_BUTTON, cancelStr);
        return bundle;
    }

    /**
     * Because the instance is retained, listeners set before showing stay in place across a
     * configuration change. Saved state restores only the title, the content and the flag; button
     * labels come back from the arguments in onActivityCreated.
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
     * Drops the platform title bar and makes the window background transparent so only the
     * layout's own drawing shows. The window width wraps the content.
     */
    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(lp);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_common;
    }

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {

    }

    /**
     * Runs on every dismissal, including ones not caused by the buttons, so the dismiss listener
     * fires even when neither button was pressed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        CommonDialog.DialogisShow = false;
        if (dismisslistener != null) {
            dismisslistener.onDismiss();
        }
    }

    @Override
    public void dismiss() {
        CommonDialog.DialogisShow = false;
        super.dismiss();
    }

    /**
     * When arguments exist, they override the title and content restored in onCreate. Example:
     * okStr empty and cancelStr "Later" give the default OK label and a cancel button reading
     * "Later".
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
        }
        titleContent.setText(mTitle);
        msgContent.setText(mContent);
        if (TextUtils.isEmpty(mOkButtonText)) {
            okView.setText("确定");
        } else {
            okView.setText(mOkButtonText);
        }
        if (TextUtils.isEmpty(mCancelButtonText)) {
            cancelView.setText("取消");
        } else {
            cancelView.setText(mCancelButtonText);
        }
    }

    /**
     * Writes the current title, content and flag back into the arguments so that a view recreated
     * on the retained instance reads the same text in onActivityCreated.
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
     * Both buttons route here and are told apart by view id. getDialog().dismiss() goes through
     * the Dialog rather than this class's dismiss(), so the shown flag is cleared later by
     * onDismiss. Dismissal is requested before the listener runs, and the listener runs before the
     * subclass hook.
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
     * Closes the dialog only while it is attached to an activity; a completion that arrives after
     * detach does nothing.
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
