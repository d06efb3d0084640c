/*
 * Shows a small centered dialog on a transparent window that holds a single tip text. A caller
 * builds the arguments with getArgumentsBundle, initOrRestoreState copies the tip out of a bundle
 * into tipMessage, and inflateView writes tipMessage into the bound TextView, so it relies on
 * initOrRestoreState having run first. Dismissal is passed on to an optional OnDismissListener
 * after BaseDialog's own handling.
 */
package com.bravavia.basic.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.bravavia.basic.R;
import com.bravavia.basic.R2;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class CommonTransparencySuccessDialog extends BaseDialog {

    /**
     * Bundle key that getArgumentsBundle writes and initOrRestoreState reads.
     */
    public static final String TIP_MESSAGE = "TIP_MESSAGE";
    @BindView(R2.id.tv_tips)
    TextView mTip;

    /**
     * Copied from the bundle in initOrRestoreState and shown by inflateView; null shows as empty
     * text.
     */
    private String tipMessage;

    private OnDismissListener onDismissListener;

    /**
     * Stores the tip as a Serializable, which a String is, so getString reads it back under the
     * same key. A null tip stays null and the TextView then shows empty text.
     */
    public Bundle getArgumentsBundle(@Nullable String tipMessage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TIP_MESSAGE, tipMessage);
        return bundle;
    }

    @Override
    public void initBefore() {
        // requestWindowFeature only takes effect if it is called before the dialog's content is
        // added, so the title bar is removed here rather than after the layout is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
        // WRAP_CONTENT makes the window as wide as the layout instead of the theme's dialog width.
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(attributes);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_common_transparency_success;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mTip.setText(tipMessage);
    }

    @Override
    protected void initOrRestoreState(Bundle bundle) {
        tipMessage = bundle.getString(TIP_MESSAGE);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Returns whatever BaseDialog.show returns for this transaction and tag.
        return super.show(transaction, tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after BaseDialog's onDismiss. With no listener set, nothing more happens.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
       }
    }

    public void setOnDismissListener(OnDismissListener onDismiss) {
        this.onDismissListener = onDismiss;
    }

    /**
     * Argument-free callback that fires each time this dialog is dismissed.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
