/*
 * Shows a title, message and confirm button whose texts come from the arguments Bundle built by
 * getArgumentsBundle. The views are looked up in inflateView, filled in onActivityCreated, and
 * title and content are written back to the arguments in onDestroyView so a rebuilt view shows
 * them again. The confirm tap closes the dialog, notifies the OK listener, then calls the
 * onConfirmClicked hook. A static flag shared by all instances is cleared by dismiss and
 * onDismiss, and set only through setDialogisShow.
 */
package com.bravavia.transaction.purchase.dialog;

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

import com.bravavia.transaction.R;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class RedBeanRemindDialog extends BaseDialog {


    private TextView titleView;
    private TextView contentView;
    private TextView confirmView;
    private ImageView dividerView;
    private String content;
    private String title;
    private String okButtonText;
    private OkClickListener okListener;
    private DismissListener dismissListener;
    public static final java.lang.String CONTENT_TAG = "content";
    public static final java.lang.String TITLE_TAG = "title";
    public static final java.lang.String OK_BUTTON = "OK_BUTTON";
    public static boolean DialogisShow = false;

    public static boolean isDialogisShow() {
        return DialogisShow;
    }
    public static void setDialogisShow(boolean dialogisShow) {
        DialogisShow = dialogisShow;
    }
    public RedBeanRemindDialog() {
    }

    /**
     * The title, content and button text may be null or empty. onActivityCreated then hides the
     * title or keeps the layout's default texts.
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
        // Called before super.onCreate so the fragment instance, and with it its fields and
        // listeners, is kept across configuration changes.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {

            // Only title and content are restored here. The button text is read from the arguments
            // in onActivityCreated.
            content = savedInstanceState.getString(CONTENT_TAG);
            title = savedInstanceState.getString(TITLE_TAG);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {

            outState.putString(TITLE_TAG, title);
            outState.putString(CONTENT_TAG, content);
        }
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Unlike PurchasePadListDialog, the window is used here without a null check.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Width is set to WRAP_CONTENT, so the dialog is only as wide as its layout.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_dialog_auto_renewal_statement;
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // findViewById on mRootView must run before onActivityCreated, which writes text into
        // these fields.
        confirmView = mRootView.findViewById(R.id.confirm);
        titleView = mRootView.findViewById(R.id.title_content);
        contentView = mRootView.findViewById(R.id.msg_content);
        dividerView = mRootView.findViewById(R.id.dialog_divider_1);

        confirmView.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                // Dismisses the Dialog object directly instead of this class's dismiss. The static
                // flag is cleared when the fragment's onDismiss runs.
                if (getDialog() != null)
                    getDialog().dismiss();

                if (okListener != null) {
                    okListener.onOkClicked();
                }
                // Runs after the listener as a hook for subclasses; it is empty here.
                onConfirmClicked();
            }
        });

    }

    protected void onConfirmClicked() {

    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DialogisShow = false;
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }
    @Override
    public void dismiss() {
        DialogisShow = false;
        // Unlike PurchasePadListDialog, this calls plain super.dismiss, which does not allow state
        // loss.
        super.dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle extraArguments = getArguments();
        if (extraArguments != null) {

            // The arguments take priority over values restored in onCreate, and the button text is
            // re-read from them each time.
            title = extraArguments.getString(TITLE_TAG);
            content = extraArguments.getString(CONTENT_TAG);
            okButtonText = extraArguments.getString(OK_BUTTON);

            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                // With no title, both the title and its divider are hidden, so no lone divider
                // line is left above the message.
                titleView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(content)) {
                contentView.setText(content);
            }

            // An empty button text keeps whatever text the layout defines for the confirm view.
            if (!TextUtils.isEmpty(okButtonText)) {
                confirmView.setText(okButtonText);
            }


        }

    }

    @Override
    public void onDestroyView() {
        Bundle extraArguments = getArguments();
        if (extraArguments != null) {
            // Only title and content are written back. OK_BUTTON is left as it already is in the
            // arguments.
            extraArguments.putString(TITLE_TAG, title);
            extraArguments.putString(CONTENT_TAG, content);

        }
        super.onDestroyView();
    }

    public void setOkClickeListener(OkClickListener listener) {
        this.okListener = listener;
    }

    public void setonDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void requestComplete() {
        // Closes through this class's dismiss, which also clears the static flag.
        dismiss();
    }

    public interface DismissListener {
        void onDismissed();
    }

    public interface OkClickListener {
        void onOkClicked();
    }

}
