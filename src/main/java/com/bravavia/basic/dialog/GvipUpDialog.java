/*
 * A two-button dialog that shows an optional title, an optional money line, an image loaded from a
 * URL into a SimpleDraweeView, and OK and cancel labels chosen by the caller. The texts travel in
 * the arguments built by getArgumentsBundle. onActivityCreated reads them and hides the title or
 * money line when it is null, and onDestroyView writes them back. Each button first dismisses the
 * dialog while allowing state loss, then calls its optional listener. The static DialogisShow flag
 * has a public setter and is cleared both in the overridden dismiss and in onDismiss.
 */
package com.bravavia.basic.dialog;

import android.content.DialogInterface;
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

public class GvipUpDialog extends BaseDialog {

    @BindView(R2.id.title_content)
    TextView mTitleContent;
    @BindView(R2.id.dialog_center_image)
    SimpleDraweeView mDialogIv;
    @BindView(R2.id.money_lack)
    TextView mMoneyLackView;
    @BindView(R2.id.cancel)
    TextView mCancelView;
    @BindView(R2.id.ok)
    TextView mOkView;

    /**
     * Bundle keys for the arguments and the saved state.
     */
    public final static String MONEY_LACY_TAG = "mMoneyLackView";

    public final static String OK_CONTENT = "okContent";

    public final static String CANCEL_CONTENT = "cancelContent";

    public final static String TITLE_TAG = "title";

    public final static String URL_TAG = "url";

    private OkClickeListener listener;

    private onCancelClickedListener cancelClickedListener;

    private onDismissListener dismisslistener;

    private String mTitle;

    private String mMoneyLack;

    private String mOkContent;

    private String mCancelContent;

    private String mUrl;

    /**
     * Static and shared across instances. Callers can set it through setDialogisShow, and both
     * dismiss paths reset it to false.
     */
    public static boolean DialogisShow = false;

    public static boolean isDialogisShow() {
        return DialogisShow;
    }

    public static void setDialogisShow(boolean isShow) {
        DialogisShow = isShow;
    }

    /**
     * A null title_content or moneyNotlack hides its view. url is handed straight to the image
     * view in onActivityCreated.
     */
    public Bundle getArgumentsBundle(@Nullable String title_content, @Nullable String moneyNotlack, String okContent, String cancelContent, String url) {

        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, title_content);
        bundle.putString(MONEY_LACY_TAG, moneyNotlack);
        bundle.putString(OK_CONTENT, okContent);
        bundle.putString(CANCEL_CONTENT, cancelContent);
        bundle.putString(URL_TAG, url);
        return bundle;
    }


    /**
     * Left empty. Restoring happens in onCreate and onActivityCreated.
     */
    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the four texts on recreation. When arguments exist, onActivityCreated later
        // overwrites them from there.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString(TITLE_TAG);
            mMoneyLack = savedInstanceState.getString(MONEY_LACY_TAG);
            mCancelContent = savedInstanceState.getString(CANCEL_CONTENT);
            mOkContent = savedInstanceState.getString(OK_CONTENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString(TITLE_TAG, mTitle);
            outState.putString(MONEY_LACY_TAG, mMoneyLack);
            outState.putString(OK_CONTENT, mOkContent);
            outState.putString(CANCEL_CONTENT, mCancelContent);
        }
    }

    @Override
    public void initBefore() {
        // The no-title feature has to be requested before content is added. The transparent
        // background and WRAP_CONTENT width leave the layout to set the dialog's look and size.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(attributes);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_gvipup;
    }

    /**
     * Nothing is done here, because the texts are applied in onActivityCreated once the arguments
     * are read.
     */
    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @OnClick({R2.id.cancel, R2.id.ok})
    public void onViewClicked(View view) {
        // Drops a click that ClickUtil treats as a fast repeat.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        if (view.getId() == R.id.cancel) {
            if (getDialog() != null) {
                // Calls this class's dismiss, which clears DialogisShow and uses
                // dismissAllowingStateLoss, so it does not throw after the host has saved its
                // state.
                dismiss();
            }
            if (cancelClickedListener != null)
                cancelClickedListener.onCancelClicked();
        } else if (view.getId() == R.id.ok) {
            if (getDialog() != null) {
                dismiss();
            }

            // The listener runs after the dismiss has been requested.
            if (listener != null)
                listener.onOkClicked();
        }
    }

    @Override
    public boolean isAddContainer() {
        // Returns true to BaseDialog's isAddContainer hook.
        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also clears the flag here, so closings that skip dismiss(), such as back or touching
        // outside, reset it too.
        DialogisShow = false;
        if (dismisslistener != null)
            dismisslistener.onDismiss();
    }

    @Override
    public void dismiss() {
        DialogisShow = false;
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mTitle = arguments.getString(TITLE_TAG);
            mMoneyLack = arguments.getString(MONEY_LACY_TAG);

            mCancelContent = arguments.getString(CANCEL_CONTENT);
            mOkContent = arguments.getString(OK_CONTENT);

            mUrl = arguments.getString(URL_TAG);
        }
        // A null title hides the view. Any other value, including an empty one, is shown.
        if (mTitle == null) {
            mTitleContent.setVisibility(View.GONE);
        } else {
            mTitleContent.setText(mTitle);
        }
        if (mMoneyLack == null) {
            mMoneyLackView.setVisibility(View.GONE);
        } else {
            mMoneyLackView.setText(mMoneyLack);
        }
        // The image view loads mUrl asynchronously as a URI string.
        mDialogIv.setImageURI(mUrl);
        mOkView.setText(mOkContent);
        mCancelView.setText(mCancelContent);
    }

    @Override
    public void onDestroyView() {
        // Copies the current texts back into the arguments so a recreated view shows them. mUrl is
        // already there from getArgumentsBundle.
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putString(TITLE_TAG, mTitle);
            arguments.putString(MONEY_LACY_TAG, mMoneyLack);
            arguments.putString(OK_CONTENT, mOkContent);
            arguments.putString(CANCEL_CONTENT, mCancelContent);
        }
        super.onDestroyView();
    }

    public void setOkClickeListener(OkClickeListener listener) {
        this.listener = listener;
    }

    public void setonDismissListener(onDismissListener dismisslistener) {
        this.dismisslistener = dismisslistener;
    }

    public void setonCancelClickedListener(onCancelClickedListener listener) {
        this.cancelClickedListener = listener;
    }

    /**
     * Empty hooks that subclasses can override.
     */
    protected void onOkClicked() {
    }

    protected void onCancelClicked() {
    }

    public interface OkClickeListener {
        //确认按钮监听
        void onOkClicked();
    }

    public interface onCancelClickedListener {
        //取消按钮监听
        void onCancelClicked();
    }

    public interface onDismissListener {
        void onDismiss();
    }

    /**
     * Argument-free callback for a single button click.
     */
    public interface onTypeTwoButtonClickListener {
        void onButtonClick();
    }
}
