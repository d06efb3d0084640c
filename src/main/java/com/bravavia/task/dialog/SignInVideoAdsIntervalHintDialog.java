/*
 * Shows a message dialog with OK and cancel buttons. Callers put the result of getArgumentsBundle
 * into the dialog's arguments, and onActivityCreated reads the message and labels and fills the
 * views, falling back to default labels when they are empty. A button click dismisses the dialog,
 * then calls the matching listener and the overridable hook. The static DialogisShow flag is
 * shared by all instances and is cleared on each dismiss.
 */
package com.bravavia.task.dialog;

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

import com.bravavia.task.R;
import com.bravavia.task.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * 签到页面广告间隔提示弹窗
 */

public class SignInVideoAdsIntervalHintDialog extends BaseDialog {

    /**
     * Static, so every instance shares one value. dismiss and onDismiss reset it to false.
     */
    public static boolean DialogisShow = false;

    @BindView(R2.id.msg_content)
    TextView msgContent;
    @BindView(R2.id.cancel)
    TextView cancelView;
    @BindView(R2.id.ok)
    TextView okView;

    public static final String CONTENT_TAG = "content";
    public static final String OK_BUTTON = "OK_BUTTON";
    public static final String CANCEL_BUTTON = "CANCEL_BUTTON";

    private OkListener okListener;

    public interface OkListener {
        /**
         * Takes no data; it only signals that OK was pressed.
         */
        void onOk();
    }

    //弹窗消失的监听事件
    private DismissListener dismissListener;

    public interface DismissListener {
        /**
         * Called from onDismiss, after DialogisShow has been cleared.
         */
        void onDismiss3();
    }

    private CancelListener cancelListener;

    public interface CancelListener {
        void onCancel();
    }


    public static boolean isDialogisShow() {
        return DialogisShow;
    }

    public static void setDialogisShow(boolean dialogisShow) {
        DialogisShow = dialogisShow;
    }

    //内容
    private String content;
    private String okButtonText;
    private String cancelButtonText;
    private boolean cancelable = true;
    private boolean retainState = true;

    /**
     * Builds arguments keyed by the TAG constants, to be set on the dialog before showing it. Null
     * or empty labels fall back to 确定 and 取消.
     */
    public Bundle getArgumentsBundle(String content, String ok, String cancel) {
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT_TAG, content);
        bundle.putString(OK_BUTTON, ok);
        bundle.putString(CANCEL_BUTTON, cancel);
        return bundle;
    }

    @Override
    public void initOrRestoreState(Bundle bundle) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Marks the fragment as retained across configuration changes before the superclass runs
        // onCreate.
        setRetainInstance(retainState);

        super.onCreate(savedInstanceState);

        if (null != savedInstanceState) {
            // Restores the cancelable flag, defaulting to true, and the message text from saved
            // state.
            cancelable = savedInstanceState.getBoolean("isCancel", true);
            content = savedInstanceState.getString(CONTENT_TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            outState.putBoolean("isCheck", cancelable);
            outState.putString(CONTENT_TAG, content);
        }
    }

    @Override
    public void initBefore() {
        // The title feature is requested before the content is set. The background is made
        // transparent so only the layout shows, and the width wraps the content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.task_dialog_video_ads_interval_hint;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The flag is cleared before the dismiss listener runs.
        DialogisShow = false;
        //回调
        if (dismissListener != null) {
            dismissListener.onDismiss3();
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

        Bundle bundle = getArguments();
        if (null != bundle) {
            // When arguments exist, the message read from them replaces what onCreate restored.
            this.content = bundle.getString(CONTENT_TAG);
            okButtonText = bundle.getString(OK_BUTTON);
            cancelButtonText = bundle.getString(CANCEL_BUTTON);
        }

        msgContent.setText(content);
        if (TextUtils.isEmpty(okButtonText)) {
            okView.setText("确定");
        } else {
            okView.setText(okButtonText);
        }

        if (TextUtils.isEmpty(cancelButtonText)) {
            cancelView.setText("取消");
        } else {
            cancelView.setText(cancelButtonText);
        }

    }


    @Override
    public void onDestroyView() {

        Bundle bundle = getArguments();
        if (null != bundle) {
            // Writes the message and flag back into the arguments, so a recreated view shows the
            // same text.
            bundle.putBoolean("isCancel", cancelable);
            bundle.putString(CONTENT_TAG, content);
        }
        super.onDestroyView();
    }


    public void setOkClickeListener(OkListener okListener) {
        this.okListener = okListener;
    }

    public void setonDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setonCancelClickedListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @OnClick({R2.id.cancel, R2.id.ok})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Ids are compared with com.bravavia.basic.R, while the binding uses com.bravavia.task.R; the two
        // must share values for either branch to run.
        if (id == com.bravavia.basic.R.id.cancel) {
            // When ClickUtil reports a fast double click, the tap is dropped before the dialog
            // closes or any callback runs.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            // The dialog closes first, then the cancel listener runs, then the onCancelClicked
            // hook.
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            onCancelClicked();


        } else if (id == com.bravavia.basic.R.id.ok) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            // A missing listener is skipped, but onOkClicked still runs.
            if (okListener != null) {
                okListener.onOk();
            }

            onOkClicked();
        }
    }

    @Override
    public void requestComplete() {
        // Dismisses only while the dialog is attached to an activity.
        if (getActivity() != null) {
            dismiss();
        }

    }

    /**
     * Empty hooks for subclasses. This one runs after the OK listener, and onCancelClicked runs
     * after the cancel listener.
     */
    protected void onOkClicked() {

    }

    protected void onCancelClicked() {

    }

    /**
     * Nothing to set up after inflation, because the views are filled in onActivityCreated
     * instead.
     */
    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }
}
