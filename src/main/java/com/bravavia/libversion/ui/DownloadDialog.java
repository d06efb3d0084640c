/*
 * Non-cancelable progress dialog whose message text comes from a string resource id passed in the
 * arguments. getArgumentsBundle builds those arguments, initOrRestoreState reads the id back, and
 * inflateView shows the text. The owner drives the bar through getProgressBar, and the cancel view
 * dismisses the dialog and notifies a CancelListener.
 */
package com.bravavia.libversion.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.libversion.R;
import com.bravavia.libversion.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * @Description: 下载弹窗
 */
public class DownloadDialog extends BaseDialog {
    public final static String MESSAGE_TAG = "message";

    private int messageRes;

    @BindView(R2.id.content)
    TextView mContentView;
    @BindView(R2.id.progress)
    ProgressBar mPrgressBar;
    @BindView(R2.id.cancel)
    TextView mCancelView;

    /**
     * Only builds the bundle; the caller must still attach it with setArguments before the dialog
     * is shown, because initOrRestoreState reads the id from getArguments().
     */
    public Bundle getArgumentsBundle(int message) {
        Bundle bundle = new Bundle();
        bundle.putInt(MESSAGE_TAG, message);
        return bundle;
    }

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {
        // Reads from the fragment arguments rather than from savedInstanceState, so the id
        // survives recreation; a missing key yields 0.
        this.messageRes = getArguments().getInt(MESSAGE_TAG);
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back presses and outside touches won't dismiss the dialog; only the cancel view closes
        // it.
        setCancelable(false);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_client_download;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView.setText(getResources().getString(messageRes));
    }

    @OnClick({R2.id.cancel})
    public void onViewClicked() {
        // Rapid repeat taps are dropped before anything happens. The order is: dismiss first, then
        // the listener, then the subclass hook.
        if (ClickUtil.isFastDoubleClick()) return;
        if (getDialog() != null) {
            getDialog().dismiss();
        }
        if (cancelListener != null) {
            cancelListener.onCancelClick();
        }
        onCancelHandled();
    }
    protected void onCancelHandled() {

    }

    public ProgressBar getProgressBar() {
        return mPrgressBar;
    }

    /**
     * Holds one listener at a time; a later set replaces it, and null removes it.
     */
    private CancelListener cancelListener;

    public void setCancelClickeListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface CancelListener {
        void onCancelClick();
    }
}
