/*
 * Shows a two-button confirmation dialog whose title, message and button labels come from the
 * argument Bundle built by getArgumentsBundle. Optional layout tweaks can centre the message, drop
 * the title or drop the cancel button. Each tweak setter stores a flag and applies it at once only
 * if the views are already bound, and onActivityCreated applies every flag again after binding, so
 * the setters work before or after the dialog is shown. A tap on either button is debounced,
 * closes the dialog, then calls the registered listener and finally an empty protected hook that
 * subclasses can override.
 */
package com.bravavia.basic.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

public class NewCommonDialog extends BaseDialog {
    public static final String TITLE_TAG = "title";
    public static final String CONTENT_TAG = "content";
    public static final String OK_BUTTON = "OK_BUTTON";
    public static final String CANCEL_BUTTON = "CANCEL_BUTTON";
    /**
     * Static, so one flag is shared by every instance; this class only ever clears it (in dismiss
     * and onDismiss), and setting it true is left to callers through setDialogisShow.
     */
    public static boolean DialogisShow;

    @BindView(R2.id.title_content)
    TextView titleContent;
    @BindView(R2.id.msg_content)
    TextView msgContent;
    @BindView(R2.id.cancel)
    TextView cancelView;
    @BindView(R2.id.ok)
    TextView okView;
    /**
     * Goes into saved state and the argument Bundle and is read back in onCreate, but nothing else
     * in this class reads it.
     */
    private boolean mCheckEnabled = true;
    private String mContent;
    private String mTitle;
    private String mOkButtonText;
    private String mCancelButtonText;
    /**
     * The defaults give a left-aligned message with the title and cancel button shown; the setters
     * below change these flags and onActivityCreated applies them.
     */
    private boolean isContentCenter = false;
    private boolean isNeedCancel = true;
    private boolean isNeedTitle = true;

    public static boolean isDialogisShow() {
        return DialogisShow;
    }

    public static void setDialogisShow(boolean dialogisShow) {
        DialogisShow = dialogisShow;
    }

    /**
     * onActivityCreated reads this Bundle; a null or empty button text makes it fall back to a
     * built-in label.
     */
    public Bundle getArgumentsBundle(String title, String content, String okBtnText, String cancelBtnText) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, title);
        bundle.putString(CONTENT_TAG, content);
        bundle.putString(OK_BUTTON, okBtnText);
        bundle.putString(CANCEL_BUTTON, cancelBtnText);
        return bundle;
    }

    /**
     * Only turns centring on: passing false after centring was applied leaves the existing view's
     * gravity unchanged.
     */
    public void isContentCenter(boolean isContentCenter) {
        this.isContentCenter = isContentCenter;
        if (isContentCenter && msgContent != null) {
            msgContent.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Hiding the title also gives the message a top-rounded background so the message forms the
     * top edge; passing true restores neither change.
     */
    public void isNeedTitle(boolean isNeedTitle) {
        this.isNeedTitle = isNeedTitle;
        if (!isNeedTitle) {
            if (titleContent != null) {
                titleContent.setVisibility(View.GONE);
            }
            if (msgContent != null) {
                msgContent.setBackground(mActivity.getResources().getDrawable(R.drawable.basic_bg_fillet_new_common_dialog_top));
            }
        }
    }

    /**
     * Hiding the cancel button also gives the ok button a bottom-rounded background so it spans
     * the bottom edge alone; passing true restores neither change.
     */
    public void isNeedCancel(boolean isNeedCancel) {
        this.isNeedCancel = isNeedCancel;
        if (!isNeedCancel) {
            if (cancelView != null) {
                cancelView.setVisibility(View.GONE);
            }
            if (okView != null) {
                okView.setBackground(mActivity.getResources().getDrawable(R.drawable.basic_bg_fillet_new_common_dialog_bottom));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps this instance across configuration changes, so the listeners and layout flags,
        // which go into no Bundle, survive.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        // Only title, content and the check flag come back from saved state; onActivityCreated
        // then overwrites title and content from the arguments when these are present.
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


    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void initBefore() {
        // requestWindowFeature must be called before the window content is added; the transparent
        // background lets the layout's rounded drawables show, and WRAP_CONTENT makes the width
        // follow the layout.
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
        return R.layout.basic_dialog_new_common;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared here as well as in dismiss because onViewClicked closes through
        // getDialog().dismiss(), which skips this class's dismiss override.
        DialogisShow = false;
        if (dismisslistener != null) {
            dismisslistener.onDismiss();
        }
    }

    @Override
    public void dismiss() {
        DialogisShow = false;
        super.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments take priority over saved state for title and content; the button texts come
        // only from the arguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(TITLE_TAG);
            mContent = bundle.getString(CONTENT_TAG);
            mOkButtonText = bundle.getString(OK_BUTTON);
            mCancelButtonText = bundle.getString(CANCEL_BUTTON);
        }
        // titleContent and msgContent are used here without null checks, so this step relies on
        // the views being bound by now.
        titleContent.setText(mTitle);
        if (!isNeedTitle) {
            if (titleContent != null) {
                titleContent.setVisibility(View.GONE);
            }
            if (msgContent != null) {
                msgContent.setBackground(mActivity.getResources().getDrawable(R.drawable.basic_bg_fillet_new_common_dialog_top));
            }
        }
        msgContent.setText(mContent);
        // A null or empty label falls back to a built-in default text.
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
        if (isContentCenter) {
            msgContent.setGravity(Gravity.CENTER);
        }
        // The flags are applied again here because a setter called before the views were bound
        // only stored its flag.
        if (!isNeedCancel) {
            if (cancelView != null) {
                cancelView.setVisibility(View.GONE);
            }
            if (okView != null) {
                okView.setBackground(mActivity.getResources().getDrawable(R.drawable.basic_bg_fillet_new_common_dialog_bottom));
            }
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

    @Override
    public void onDestroyView() {
        // Writes title, content and the flag back into the argument Bundle so that a later
        // onActivityCreated on this retained instance reads the same values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putBoolean("isCancel", mCheckEnabled);
            bundle.putString(TITLE_TAG, mTitle);
            bundle.putString(CONTENT_TAG, mContent);
        }
        super.onDestroyView();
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

    @OnClick({R2.id.cancel, R2.id.ok})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            // ClickUtil.isFastDoubleClick drops a second tap in quick succession, on top of the
            // per-event debounce in the generated binding.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (getDialog() != null)
                getDialog().dismiss();
            // The order is fixed: the dialog closes first, then the external listener runs, then
            // the subclass hook.
            if (cancelClickedListener != null) {
                cancelClickedListener.onCancelClicked();
            }
            onCancelClicked();
        } else if (id == R.id.ok) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (getDialog() != null)
                getDialog().dismiss();
            if (listener != null) {
                listener.onOkClicked();
            }
            onOkClicked();
        }
    }

    /**
     * Empty hooks for subclasses, called after the matching listener.
     */
    protected void onCancelClicked() {
    }

    protected void onOkClicked() {
    }

    /**
     * Each listener is optional; a null one is skipped.
     */
    private OkClickeListener listener;
    private onDismissListener dismisslistener;
    private onCancelClickedListener cancelClickedListener;

    public interface OkClickeListener {
        void onOkClicked();
    }

    public interface onDismissListener {
        void onDismiss();
    }

    public interface onCancelClickedListener {
        void onCancelClicked();
    }
}
