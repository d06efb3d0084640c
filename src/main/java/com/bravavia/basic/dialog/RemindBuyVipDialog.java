/*
 * Shows a titled message popup with a close icon and a confirm button, built on BaseDialog from
 * the layout named in getContentLayoutId. Callers put the title, message and button label into a
 * Bundle with getArgumentsBundle and set it as the fragment arguments. onActivityCreated then
 * copies those values into fields and the bound views. Title and message are also kept in saved
 * state and written back into the arguments in onDestroyView. The static dialogIsShow flag is
 * reset by both dismiss and onDismiss, and the confirm click notifies the registered
 * OnOkClickListener.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.basic.R;
import com.bravavia.basic.R2;
import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * 购买会员提醒dialog
 */
public class RemindBuyVipDialog extends BaseDialog {

    @BindView(R2.id.close)
    ImageView closeView;
    @BindView(R2.id.msg_content)
    TextView msgContent;
    @BindView(R2.id.ok)
    TextView okView;
    @BindView(R2.id.title_content)
    TextView titleContent;
    public static final String TITLE_TAG = "title";
    public static final String CONTENT_TAG = "content";
    public static final String OK_BUTTON = "OK_BUTTON";
    /**
     * Static, so all instances share one value; dismiss and onDismiss reset it to false.
     */
    public static boolean dialogIsShow = false;
    private String mTitle;
    private String mContent;
    private String mOkButtonText;
    private OnOkClickListener listener;


    public static boolean isDialogShow() {
        return dialogIsShow;
    }

    /**
     * Builds arguments under the same keys onActivityCreated reads. Example: ("Tip", "Join now?",
     * null) shows the default confirm text, because a null label falls back there.
     */
    public Bundle getArgumentsBundle(String title, String content, String okButton) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, title);
        bundle.putString(CONTENT_TAG, content);
        bundle.putString(OK_BUTTON, okButton);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps this fragment instance across configuration changes, so the fields survive even
        // without the restore below.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        // Saved state restores only the title and message. The button label is re-read from the
        // arguments in onActivityCreated, which also overwrites these two values when arguments
        // exist.
        if (savedInstanceState != null) {
            mContent = savedInstanceState.getString(CONTENT_TAG);
            mTitle = savedInstanceState.getString(TITLE_TAG);
        }
    }

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString(TITLE_TAG, mTitle);
            outState.putString(CONTENT_TAG, mContent);
        }
    }

    @Override
    public void initBefore() {
        // Without a dialog or window there is nothing to style, so the title bar, background and
        // width are all left unchanged.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background means only the inflated layout is drawn. WRAP_CONTENT width
        // sizes the window to that layout instead of a default width.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_buy_vip_remind;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {

    }

    /**
     * Runs when the underlying dialog closes. This includes the close and OK clicks, which call
     * getDialog().dismiss() rather than dismiss(), so the flag is reset here too before the
     * external listener is told.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dialogIsShow = false;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void dismiss() {
        dialogIsShow = false;
        super.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments win over saved state: when present, they replace the title and message
        // restored in onCreate. The bound views must already exist at this point, or setText would
        // throw.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(TITLE_TAG);
            mContent = bundle.getString(CONTENT_TAG);
            mOkButtonText = bundle.getString(OK_BUTTON);
        }

        titleContent.setText(mTitle);
        msgContent.setText(mContent);

        // A null label and an empty label both fall back to the fixed default text.
        if (TextUtils.isEmpty(mOkButtonText)) {
            okView.setText("确定");
        } else {
            okView.setText(mOkButtonText);
        }
    }

    @Override
    public void onDestroyView() {
        // Writes the current title and message back into the arguments so a recreated view reads
        // the same values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putString(TITLE_TAG, mTitle);
            bundle.putString(CONTENT_TAG, mContent);
        }
        super.onDestroyView();
    }

    /**
     * OK dismisses first, then calls the external listener, then the overridable hook. Close only
     * dismisses, so nothing beyond onDismiss is notified.
     */
    @OnClick({R2.id.close, R2.id.ok})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.close) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        } else if (i == R.id.ok) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (listener != null) {
                listener.onOkClicked();
            }
            onOkClicked();
        }
    }

    private OnDismissListener dismissListener;

    public void setOnOkClickListener(OnOkClickListener listener) {
        this.listener = listener;
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }


    public interface OnOkClickListener {

        void onOkClicked();
    }

    public interface OnDismissListener {

        void onDismiss();
    }


    /**
     * Empty hooks for subclasses; of the two, only onOkClicked is invoked from onViewClicked.
     */
    protected void onCancelClicked() {

    }

    protected void onOkClicked() {

    }

}
