/*
 * Dialog built on BaseDialog that asks whether to cancel auto-renewal, sized to 85 percent of the
 * screen width with no title and a transparent background. Taps on its close and confirm views
 * reach onViewClicked through the binding class. Each tap calls its optional listener first and
 * then dismisses the dialog. The two listeners are independent, and either may be left unset.
 */
package com.bravavia.transaction.purchase.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.OnClick;

import com.bravavia.transaction.R;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class CancelAutoRenewalDialog extends BaseDialog {


    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_dialog_cancel_auto_renewal;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        super.onStart();
        setWindow();
        //去除dialog自带背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void setWindow() {
        if (null == getActivity() || null == getDialog().getWindow()) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Same sizing as the statement dialog: on a 720 px screen the width is 720 - 108 = 612 px.
        getDialog().getWindow().setLayout(dm.widthPixels - (int) (dm.widthPixels * 0.15f),
                getDialog().getWindow().getAttributes().height);
    }

    @OnClick
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()){
            return;
        }
        int id = view.getId();
        // Listeners fire before dismiss, and only while getDialog() is non-null; a tap that
        // ClickUtil.isFastDoubleClick flags is dropped above.
        if (id == R.id.close) {
            if (getDialog() != null) {
                if (null != closeListener) {
                    closeListener.onClose();
                }
                getDialog().dismiss();
            }
        } else if (id == R.id.confirm) {
            if (getDialog() != null) {
                if (null != confirmListener) {
                    confirmListener.onConfirm();
                }
                getDialog().dismiss();
            }
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCloseListener {
        void onClose();
    }

    public void setConfirmListener(OnConfirmListener onConfirmListener) {
        this.confirmListener = onConfirmListener;
    }

    public void setCloseListener(OnCloseListener onCloseListener) {
        this.closeListener = onCloseListener;
    }

    /**
     * Both may be null; onViewClicked checks each one before use.
     */
    private OnConfirmListener confirmListener;
    private OnCloseListener closeListener;
}
