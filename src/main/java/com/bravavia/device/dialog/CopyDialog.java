/*
 * Shows a two-step dialog with a first title and a first text the user can copy to the system
 * clipboard, a second title and text, an OK label, and a close icon. The texts arrive as fragment
 * arguments built by getArgumentsBundle and are applied to the views in onActivityCreated.
 * onSaveInstanceState and onDestroyView write the texts back so a re-created view gets them again.
 * OK and close each dismiss the dialog, then call their listener, then call a protected hook that
 * subclasses can override. The static DialogisShow flag is cleared by both dismiss paths; callers
 * set it through setDialogisShow.
 */
package com.bravavia.device.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class CopyDialog extends BaseDialog {
    /**
     * Bundle keys shared by getArgumentsBundle, the two saved-state methods, onDestroyView and
     * onActivityCreated.
     */
    public static final String FIRST_TITLE = "first_title";
    public static final String SECOND_TITLE = "second_title";
    public static final String FIRST_CONTENT = "first_content";
    public static final String SECOND_CONTENT = "second_content";
    public static final String OK_BUTTON = "OK_BUTTON";


    private String firstTitle;
    private String secondTitle;
    private String firstContent;
    private String secondContent;
    private String okButtonText;
    private OnOkClickListener okListener;
    private OnDismissListener dismissListener;
    private OnCancelClickListener cancelListener;
    /**
     * Tracks the value passed to setCancelable so it can be saved alongside the texts.
     */
    private boolean cancelable = true;
    /**
     * When false, onActivityCreated left-aligns mFirstStepContent; the default true keeps the
     * gravity set in the layout.
     */
    private boolean centerSecondTitle = true;
    /**
     * Both clipboard fields are assigned on each copy click and keep the most recent clip.
     */
    private ClipboardManager clipboardManager;
    private ClipData clipData;
    /**
     * Static, so every CopyDialog instance shares it; both dismiss and onDismiss set it to false.
     */
    public static boolean DialogisShow=false; //弹框开启时为true

    @BindView(R2.id.first_step)
    TextView mFirstStepTitle;
    @BindView(R2.id.first_step_content)
    TextView mFirstStepContent;
    @BindView(R2.id.copy_btn)
    Button mCopyBtn;
    @BindView(R2.id.second_step)
    TextView mSecondStepTitle;
    @BindView(R2.id.ok)
    TextView mOkView;
    @BindView(R2.id.second_step_content)
    TextView mSecondStepContent;
    @BindView(R2.id.cancel)
    ImageView mCancelView;

    public static boolean isDialogisShow() {
        return DialogisShow;
    }

    public static void setDialogisShow(boolean dialogisShow) {
        DialogisShow = dialogisShow;
    }

    /**
     * Keeps the field in step with the fragment's cancelable setting so the value can be saved.
     */
    public void setCanelEnabled(boolean cancelable) {
        this.cancelable = cancelable;
        setCancelable(cancelable);
    }

    public void setSecondTitleGravityCenterOrNot(boolean centerSecondTitle) {
        this.centerSecondTitle = centerSecondTitle;
    }

    /**
     * Packs the five texts under their keys. A null title or content later hides the matching
     * view, and a null OK text leaves the button label empty.
     */
    public Bundle getArgumentsBundle(String firstTitle, String secondTitle, String firstContent,
                                     String secondContent, String okButtonText) {
        Bundle bundle = new Bundle();
        bundle.putString(FIRST_TITLE, firstTitle);
        bundle.putString(SECOND_TITLE, secondTitle);
        bundle.putString(FIRST_CONTENT, firstContent);
        bundle.putString(SECOND_CONTENT, secondContent);
        bundle.putString(OK_BUTTON, okButtonText);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the texts from saved state; onActivityCreated then replaces them with the
        // argument values whenever arguments exist.
        if (null != savedInstanceState) {
            cancelable = savedInstanceState.getBoolean("isCancel", true);
            firstTitle = savedInstanceState.getString(FIRST_TITLE);
            secondTitle = savedInstanceState.getString(SECOND_TITLE);
            firstContent = savedInstanceState.getString(FIRST_CONTENT);
            secondContent = savedInstanceState.getString(SECOND_CONTENT);
            okButtonText = savedInstanceState.getString(OK_BUTTON);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The null check guards each write, so nothing is stored when no Bundle is given.
        if (null != outState) {
            outState.putBoolean("isCheck", cancelable);
            outState.putString(FIRST_TITLE, firstTitle);
            outState.putString(SECOND_TITLE, secondTitle);
            outState.putString(FIRST_CONTENT, firstContent);
            outState.putString(SECOND_CONTENT, secondContent);
            outState.putString(OK_BUTTON, okButtonText);
        }
    }

    @Override
    public void setWindow() {
        super.setWindow();
    }


    /**
     * Removes the title bar, makes the window background transparent so the layout's own shape
     * shows, and sizes the width to its content.
     */
    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_dialog_copy;
    }

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {

    }

    /**
     * Ignores taps inside ClickUtil's fast-double-click window. OK and close each dismiss first,
     * then call their listener, then their hook; copy puts text on the clipboard and shows a
     * toast.
     */
    @OnClick({R2.id.ok, R2.id.cancel, R2.id.copy_btn})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.ok) {
            if (null != getDialog()) {
                getDialog().dismiss();
            }
            if (null != okListener) {
                okListener.onClick();
            }
            onOkClicked();
        } else if (i == R.id.cancel) {
            if (null != getDialog()) {
                getDialog().dismiss();
            }
            if (null != cancelListener) {
                cancelListener.onClick();
            }
            onCancelClicked();
        } else if (i == R.id.copy_btn) {
            // Copies whatever mFirstStepContent currently shows, under the clip label "text",
            // rather than reading the firstContent field.
            clipData = ClipData.newPlainText("text", mFirstStepContent.getText());
            // Gets the clipboard service through mActivity's application context; the copy and the
            // toast happen only when the service is available.
            clipboardManager = (ClipboardManager) mActivity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clipData);
                com.brivitor.libcommon.uiutil.widget.ToastHelper.show("已经复制到剪贴板");
            }
        }
    }

    /**
     * Runs for every dismissal path, so the dismiss listener is notified there as well.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DialogisShow=false;
        if (null != dismissListener) {
            dismissListener.onClick();
        }
    }

    /**
     * Resets the flag for direct dismiss calls, such as the one made by requestComplete.
     */
    @Override
    public void dismiss() {
        DialogisShow=false;
        super.dismiss();
    }

    /**
     * Argument values replace any restored fields, and then every view is filled from those
     * fields.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            firstTitle = bundle.getString(FIRST_TITLE);
            secondTitle = bundle.getString(SECOND_TITLE);
            firstContent = bundle.getString(FIRST_CONTENT);
            secondContent = bundle.getString(SECOND_CONTENT);
            okButtonText = bundle.getString(OK_BUTTON);
        }

        // The gravity is changed only when the flag is false; when it is true the layout's value
        // stays.
        if (!centerSecondTitle) {
            mFirstStepContent.setGravity(Gravity.LEFT);
        }

        // TextView shows a null label as empty text.
        mOkView.setText(okButtonText);

        // Each title and content view is visible only when its text is non-null, so an empty
        // string still shows the view.
        if (null != firstTitle) {
            mFirstStepTitle.setVisibility(View.VISIBLE);
        } else {
            mFirstStepTitle.setVisibility(View.GONE);
        }
        mFirstStepTitle.setText(firstTitle);
        if (null != firstContent) {
            mFirstStepContent.setText(firstContent);
            mFirstStepContent.setVisibility(View.VISIBLE);
        } else {
            mFirstStepContent.setVisibility(View.GONE);
        }

        if (null != secondTitle) {
            mSecondStepTitle.setVisibility(View.VISIBLE);
        } else {
            mSecondStepTitle.setVisibility(View.GONE);
        }
        mSecondStepTitle.setText(secondTitle);
        if (null != secondContent) {
            mSecondStepContent.setVisibility(View.VISIBLE);
        } else {
            mSecondStepContent.setVisibility(View.GONE);
        }
        mSecondStepContent.setText(secondContent);
    }

    /**
     * Writes the current texts and cancelable state into the arguments before the view is
     * destroyed, so the next onActivityCreated reads them again.
     */
    @Override
    public void onDestroyView() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            bundle.putBoolean("isCancel", cancelable);
            bundle.putString(FIRST_TITLE, firstTitle);
            bundle.putString(SECOND_TITLE, secondTitle);
            bundle.putString(FIRST_CONTENT, firstContent);
            bundle.putString(SECOND_CONTENT, secondContent);
            bundle.putString(OK_BUTTON, okButtonText);
        }
        super.onDestroyView();
    }

    public void setOkClickeListener(OnOkClickListener listener) {
        this.okListener = listener;
    }

    public void setonDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setonCancelClickedListener(OnCancelClickListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Empty hook for subclasses; it runs after cancelListener once the dialog has been dismissed.
     */
    protected void onCancelClicked() {

    }

    /**
     * Empty hook for subclasses; it runs after okListener once the dialog has been dismissed.
     */
    protected void onOkClicked() {

    }

    /**
     * Goes through the overridden dismiss, so DialogisShow is cleared as well.
     */
    @Override
    public void requestComplete() {
        dismiss();
    }

    /**
     * Each listener has one method with no arguments; setonDismissListener, setOkClickeListener
     * and setonCancelClickedListener each hold one.
     */
    public interface OnDismissListener {
        void onClick();
    }

    public interface OnOkClickListener {
        void onClick();
    }

    public interface OnCancelClickListener {
        void onClick();
    }
}
