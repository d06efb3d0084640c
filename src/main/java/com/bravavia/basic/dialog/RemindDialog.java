/*
 * Shows a two-button prompt with an optional title and a center image that a Fresco
 * SimpleDraweeView loads from a URL. Callers fill the arguments with getArgumentsBundle, and
 * onActivityCreated reads the title, button texts and URL from them into the bound views. Button
 * clicks are filtered through ClickUtil, dismiss the dialog with state loss allowed, and then call
 * the cancel or OK listener. The public static DialogisShow flag is shared by all instances and is
 * reset to false on dismiss.
 */
package com.bravavia.basic.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.basic.R;
import com.bravavia.basic.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class RemindDialog extends BaseDialog {


    public static final String TITLE_TAG = "title";
    public static final String URL_TAG = "url";
    public static final String OK_CONTENT = "okContent";
    public static final String CANCEL_CONTENT = "cancelContent";
    @BindView(R2.id.cancel)
    TextView mCancelView;
    @BindView(R2.id.dialog_center_image)
    SimpleDraweeView mDialogIv;
    @BindView(R2.id.ok)
    TextView mOkView;
    @BindView(R2.id.title_content)
    TextView mTitleContent;
    private String mTitle;
    private String mOkContent;
    private String mCancelContent;
    private String mUrl;

    /**
     * Static and public, so every instance and any caller see the same value. setDialogisShow lets
     * callers mark it true, and dismiss and onDismiss reset it.
     */
    public static boolean DialogisShow = false;

    public static boolean isDialogisShow() {
        return DialogisShow;
    }

    public static void setDialogisShow(boolean dialogisShow) {
        DialogisShow = dialogisShow;
    }

    /**
     * A null title hides the title view, while button texts and the URL are passed through as
     * given. Example: (null, "Yes", "No", url) shows no title, the image and two buttons.
     */
    public Bundle getArgumentsBundle(@Nullable String title, String okContent, String cancelContent, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, title);
        bundle.putString(OK_CONTENT, okContent);
        bundle.putString(CANCEL_CONTENT, cancelContent);
        bundle.putString(URL_TAG, url);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the title and button texts but not the URL. onActivityCreated re-reads all four
        // from the arguments, overriding these when arguments exist.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString(TITLE_TAG);
            mCancelContent = savedInstanceState.getString(CANCEL_CONTENT);
            mOkContent = savedInstanceState.getString(OK_CONTENT);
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
            outState.putString(OK_CONTENT, mOkContent);
            outState.putString(CANCEL_CONTENT, mCancelContent);
        }
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent background means only the inflated layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // WRAP_CONTENT width sizes the window to the layout instead of a default width.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_remind;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public boolean isAddContainer() {
        return true;
    }

    @OnClick({R2.id.cancel, R2.id.ok})
    public void onViewClicked(View view) {
        // Drops a click that ClickUtil flags as a rapid repeat, on top of the debouncing already
        // applied by the view binding.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        // Both buttons close first and then notify their listener. dismiss() here resets
        // DialogisShow and allows state loss, so a click after the host saved its state does not
        // throw.
        if (i == R.id.cancel) {
            if (getDialog() != null) {
                dismiss();
            }
            if (cancelClickedListener != null) {
                cancelClickedListener.onCancelClicked();
            }
        } else if (i == R.id.ok) {
            if (getDialog() != null) {
                dismiss();
            }
            if (listener != null) {
                listener.onOkClicked();
            }
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DialogisShow = false;
        if (dismisslistener != null) {
            dismisslistener.onDismiss();
        }
    }

    @Override
    public void dismiss() {
        DialogisShow = false;
        // Allows dismissal after the host's state is saved; the dismissal is then not recorded in
        // that saved state.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(TITLE_TAG);
            mCancelContent = bundle.getString(CANCEL_CONTENT);
            mOkContent = bundle.getString(OK_CONTENT);
            mUrl = bundle.getString(URL_TAG);
        }

        // Only null hides the title; an empty string keeps the view visible with no text.
        if (mTitle == null) {
            mTitleContent.setVisibility(View.GONE);
        } else {
            mTitleContent.setText(mTitle);
        }

        // The URL is read only from the arguments. It is neither saved in onSaveInstanceState nor
        // written back in onDestroyView, so it stays whatever getArgumentsBundle stored.
        mDialogIv.setImageURI(mUrl);
        mOkView.setText(mOkContent);
        mCancelView.setText(mCancelContent);
    }

    @Override
    public void onDestroyView() {
        // Copies the current title and button texts back into the arguments so a recreated view
        // shows them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putString(TITLE_TAG, mTitle);
            bundle.putString(OK_CONTENT, mOkContent);
            bundle.putString(CANCEL_CONTENT, mCancelContent);
        }
        super.onDestroyView();
    }


    /**
     * Each listener is optional; a null one is skipped when its button is clicked or on dismiss.
     */
    private OkClickeListener listener;
    private onDismissListener dismisslistener;
    private onCancelClickedListener cancelClickedListener;

    public void setOkClickeListener(OkClickeListener listener) {
        this.listener = listener;
    }


    public interface OkClickeListener {
        void onOkClicked();
    }

    public void setonDismissListener(onDismissListener dismissListener) {
        this.dismisslistener = dismissListener;
    }

    public interface onDismissListener {
        void onDismiss();
    }

    public interface onTypeTwoButtonClickListener {
        void onButtonClick();
    }

    public void setonCancelClickedListener(onCancelClickedListener cancelListener) {
        this.cancelClickedListener = cancelListener;
    }


    public interface onCancelClickedListener {
        void onCancelClicked();
    }


    protected void onCancelClicked() {

    }

    protected void onOkClicked() {

    }

}
