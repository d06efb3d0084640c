/*
 * Shows a titled prompt with OK and Cancel buttons whose labels fall back to fixed defaults, and
 * reports presses through optional listeners and the overridable onOkClicked and onCancelClicked
 * hooks. Text arrives in the arguments Bundle from getArgumentsBundle and is read in
 * onActivityCreated. onDestroyView writes it back to the arguments and onSaveInstanceState to the
 * saved state, so a recreated view can show it again. The static DialogisShow flag is shared by
 * every instance; this class only clears it on dismissal.
 */
package com.bravavia.user.dialog;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.user.R;
import com.bravavia.user.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class UserPromptDialog extends BaseDialog {
    public static final String TITLE_TAG = "title";
    public static final String CONTENT_TAG = "content";
    public static final String OK_BUTTON = "OK_BUTTON";
    public static final String CANCEL_BUTTON = "CANCEL_BUTTON";
    @BindView(R2.id.title_content)
    TextView titleContent;
    @BindView(R2.id.msg_content)
    TextView msgContent;
    @BindView(R2.id.cancel)
    TextView cancelView;
    @BindView(R2.id.ok)
    TextView okView;
    private String okText;
    private OkClickListener okClickListener;
    private CancelClickListener cancelClickListener;
    private DismissListener dismissListener;

    private boolean cancelable = true;
    private String title, content, cancelText;
    /**
     * Static and public, so one value is shared by all instances and can be written from outside
     * through this field or setDialogisShow.
     */
    public static boolean DialogisShow = false;


    public static boolean isDialogisShow() {
        return DialogisShow;
    }

    public static void setDialogisShow(boolean dialogisShow) {
        DialogisShow = dialogisShow;
    }

    public Bundle getArgumentsBundle(String title, String content, String okText, String cancelText) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, title);
        bundle.putString(CONTENT_TAG, content);
        bundle.putString(OK_BUTTON, okText);
        bundle.putString(CANCEL_BUTTON, cancelText);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Retaining the instance keeps the listener fields across a configuration change, since
        // they are never written to any Bundle.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on first creation. Values restored here can still be replaced
        // by the arguments read in onActivityCreated.
        if (savedInstanceState != null) {
            cancelable = savedInstanceState.getBoolean("isCancel", true);
            content = savedInstanceState.getString(CONTENT_TAG);
            title = savedInstanceState.getString(TITLE_TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("isCheck", cancelable);
            outState.putString(TITLE_TAG, title);
            outState.putString(CONTENT_TAG, content);
        }
    }

    @Override
    public void initBefore() {
        // WRAP_CONTENT lets the window width follow the layout instead of the default dialog
        // width; every step is skipped when there is no window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(lp);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.user_dialog_user_prompt;
    }

    /**
     * Left empty: the views are filled in onActivityCreated, once the arguments have been read.
     */
    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The dialog calls this however it closes, including the getDialog().dismiss() calls in
        // onViewClicked that bypass the dismiss override, so the flag is cleared on those paths
        // too.
        DialogisShow = false;
        if (dismissListener != null) {
            dismissListener.onDismiss4();
        }
    }

    @Override
    public void dismiss() {
        // Also clears the flag here, for callers that dismiss the fragment directly.
        DialogisShow = false;
        super.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When arguments exist they overwrite title and content restored in onCreate, and okText
        // and cancelText come only from here. Example: arguments with okText "" make the OK button
        // show its default label.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString(TITLE_TAG);
            content = bundle.getString(CONTENT_TAG);
            okText = bundle.getString(OK_BUTTON);
            cancelText = bundle.getString(CANCEL_BUTTON);
        }
        titleContent.setText(title);
        msgContent.setText(content);
        if (TextUtils.isEmpty(okText)) {
            okView.setText("确定");
        } else {
            okView.setText(okText);
        }
        if (TextUtils.isEmpty(cancelText)) {
            cancelView.setText("取消");
        } else {
            cancelView.setText(cancelText);
        }
    }

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        // Copies title, content and cancelable into the arguments, so the retained fragment finds
        // them there when it builds a new view.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putBoolean("isCancel", cancelable);
            bundle.putString(TITLE_TAG, title);
            bundle.putString(CONTENT_TAG, content);
        }
        super.onDestroyView();
    }

    public void setOkClickeListener(OkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    /**
     * 对话框消失监听
     *
     * @param dismissListener
     */
    public void setonDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 取消点击监听
     *
     * @param cancelClickListener
     */
    public void setonCancelClickedListener(CancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    @OnClick({R2.id.cancel, R2.id.ok})
    public void onViewClicked(View view) {
        // Each branch drops rapid repeats, closes the dialog, then calls the registered listener
        // and finally the subclass hook.
        int i = view.getId();
        if (i == com.bravavia.basic.R.id.cancel) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (cancelClickListener != null) {
                cancelClickListener.onClick();
            }
            onCancelClicked();
        } else if (i == com.bravavia.basic.R.id.ok) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (okClickListener != null) {
                okClickListener.onClick();
            }
            onOkClicked();
        }
    }

    @Override
    public void requestComplete() {
        // Skips dismissal when the fragment is no longer attached to an activity.
        if (getActivity() == null) {
            return;
        }
        dismiss();
    }

    /**
     * Empty hooks for subclasses, called after the matching listener.
     */
    protected void onOkClicked() {

    }

    protected void onCancelClicked() {

    }

    /**
     * Called from onDismiss, after the shared flag has been cleared.
     */
    public interface DismissListener {
        void onDismiss4();
    }

    public interface CancelClickListener {
        void onClick();
    }

    public interface OkClickListener {
        void onClick();
    }
}
