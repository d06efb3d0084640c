/*
 * Shows a confirmation dialog that cannot be cancelled, with a title, a message, OK and cancel
 * labels, and a close icon. The texts come from arguments built by getArgumentsBundle and are
 * applied in onActivityCreated; an empty label falls back to 确定 or 取消. OK and cancel dismiss the
 * dialog and then notify OnDepthRestartListener, while the close icon only dismisses it. The
 * instance is retained across configuration changes. Title, content and the cancelable flag are
 * written to saved state and back into the arguments.
 */
package com.bravavia.device.dialog;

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

import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * 深度重启设备时的弹框
 */
public class DepthRestartDevDialog extends BaseDialog {
    /**
     * Bundle keys used by getArgumentsBundle, the saved-state methods, onDestroyView and
     * onActivityCreated.
     */
    public static final String TITLE_TAG = "title";
    public static final String CONTENT_TAG = "content";
    public static final String OK_BUTTON = "OK_BUTTON";
    public static final String CANCEL_BUTTON = "CANCEL_BUTTON";
    @BindView(R2.id.ok)
    TextView okView;
    @BindView(R2.id.cancel)
    TextView cancelView;
    @BindView(R2.id.title_content)
    TextView titleContent;
    @BindView(R2.id.msg_content)
    TextView msgContent;
    /**
     * Notified after OK or cancel has dismissed the dialog; the close icon does not call it.
     */
    private OnDepthRestartListener listener;
    private String title;
    private String content;
    private String okText;
    private String cancelText;
    /**
     * Saved and restored with the texts, although initBefore calls setCancelable(false) whatever
     * this holds.
     */
    private boolean cancelable = true;

    /**
     * Packs the four texts under their keys; a null or empty label falls back to a default in
     * onActivityCreated.
     */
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
        // Retaining the instance keeps its fields, including the listener, when the activity is
        // re-created.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);

        // Only title, content and the flag are restored here; both labels are read from the
        // arguments in onActivityCreated.
        if (null != savedInstanceState) {
            cancelable = savedInstanceState.getBoolean("isCancel", true);
            content = savedInstanceState.getString(CONTENT_TAG);
            title = savedInstanceState.getString(TITLE_TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            outState.putBoolean("isCheck", cancelable);
            outState.putString(TITLE_TAG, title);
            outState.putString(CONTENT_TAG, content);
        }
    }

    /**
     * Removes the title bar, makes the background transparent and sizes the width to its content,
     * all only when the window exists; then blocks back-press and outside-touch cancelling.
     */
    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        if (null != dialogWindow) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(params);
        }
        setCancelable(false);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_dialog_dev_depth_restart;
    }

    /**
     * Argument values replace any restored title and content before the views are filled.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            title = bundle.getString(TITLE_TAG);
            content = bundle.getString(CONTENT_TAG);
            okText = bundle.getString(OK_BUTTON);
            cancelText = bundle.getString(CANCEL_BUTTON);
        }
        titleContent.setText(title);
        msgContent.setText(content);
        // TextUtils.isEmpty is true for both null and ""; for example, an okText of "" shows 确定.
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

    /**
     * Puts the title, content and flag back into the arguments before the view is destroyed; the
     * labels stay in the arguments unchanged.
     */
    @Override
    public void onDestroyView() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            bundle.putBoolean("isCancel", cancelable);
            bundle.putString(TITLE_TAG, title);
            bundle.putString(CONTENT_TAG, content);
        }
        super.onDestroyView();
    }

    public void setOnDepthRestartListener(OnDepthRestartListener listener) {
        this.listener = listener;
    }

    /**
     * Each branch applies ClickUtil's double-click filter separately and dismisses before calling
     * the listener.
     */
    @OnClick({R2.id.cancel, R2.id.ok, R2.id.iv_clone})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.cancel) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }

            if (null != listener) {
                listener.onCancelClick();
            }
        } else if (viewId == R.id.ok) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }

            if (null != listener) {
                listener.onOkClick();
            }

        } else if (viewId == R.id.iv_clone) {
            // The close icon dismisses the dialog without notifying the listener.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }

    /**
     * Dismisses only while the dialog is still attached to an activity.
     */
    @Override
    public void requestComplete() {
        if (getActivity() != null) {
            dismiss();
        }
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {

    }

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {

    }

    /**
     * Host callback for the two confirming buttons; neither method receives any arguments.
     */
    public interface OnDepthRestartListener {
        void onOkClick();

        void onCancelClick();
    }
}
