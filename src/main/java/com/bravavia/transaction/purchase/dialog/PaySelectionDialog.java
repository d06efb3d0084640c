/*
 * Bottom-sheet dialog that lists payment modes for a pad type and reports the user's pick. A
 * caller uses showDialog, which rejects a null or empty list with a toast, stores the list
 * reordered by PurchaseListUtils.prioritizeBaiduPay along with the pad type, callback and filter
 * flag, and then shows the fragment. onStart builds the adapter with an internal listener and adds
 * the caller's listener beside it. A selection disables close and dismisses after 500 ms; close
 * clears pending callbacks and the adapter listeners before dismissing.
 */
package com.bravavia.transaction.purchase.dialog;

import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavia.baseui.AbstractDialogFragment;
import com.bravavia.basic.bean.PayMode;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.adapter.processnew.PaySelectionAdapter;
import com.bravavia.transaction.purchase.helper.PurchaseListUtils;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

/**
 * 选择支付方式
 */
public class PaySelectionDialog extends AbstractDialogFragment {

    private ImageView closeIcon;
    private TextView titleText;
    private RecyclerView recyclerView;
    private PaySelectionAdapter adapter;

    private List<PayMode> payModes;
    private String padType;
    private PaySelectionAdapter.PaySelectListener selectionCallback;
    /**
     * Queues the delayed dismiss after a selection. The close handler sets it to null, which is
     * why the other uses check it first.
     */
    private Handler handler = new Handler();

    /**
     * Forwarded both to prioritizeBaiduPay and to the adapter constructor.
     */
    private boolean filterFlag;

    @Override
    public void onStart() {
        super.onStart();

        if (payModes == null) {
            // Recreated by the system without the arguments passed to showDialog.
            dismissAllowingStateLoss();
            return;
        }
        initViews();
        initListeners();
    }

    @Override
    protected int getDialogGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getDialogWidth() {
        return ConstraintLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getDialogHeight() {
        return ConstraintLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Outside taps are ignored, so the dialog closes only through the close icon or a selection.
     */
    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.transaction_dialog_layout_pay_selection;
    }

    /**
     * Left empty; views are built in initViews from onStart, after the payModes guard.
     */
    @Override
    protected void initView(View contentView) {

    }

    private void initViews() {

        ConstraintLayout titleLayout = (ConstraintLayout) contentView.findViewById(R.id.layout_dialog_title);
        closeIcon = (ImageView) titleLayout.findViewById(R.id.icon_close);
        titleText = (TextView) titleLayout.findViewById(R.id.tv_dialog_title);

        titleText.setText("请选择支付方式");

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view_pay_selection);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // On a selection the close listener is removed, so close cannot run during the 500 ms
        // before the delayed dismiss.
        adapter = new PaySelectionAdapter(getActivity(), padType, payModes, new PaySelectionAdapter.PaySelectListener() {
            @Override
            public void onPaySelected(PayMode mode) {
                closeIcon.setOnClickListener(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clears any other queued work and the adapter listeners, so no further
                        // selection events reach callers once the dialog goes away.
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        if (adapter != null) {
                            adapter.clearSelectListeners();
                        }
                        PaySelectionDialog.this.dismissAllowingStateLoss();
                    }
                }, 500);
            }
        },filterFlag);
        // The caller's listener sits beside the internal one; clearSelectListeners removes both
        // before either dismissal path.
        adapter.addSelectListener(selectionCallback);
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                if (adapter != null) {
                    adapter.clearSelectListeners();
                }
                PaySelectionDialog.this.dismissAllowingStateLoss();
            }
        });

    }

    /**
     * 显示对话框
     */
    public void showDialog(FragmentManager manager, String padType, List<PayMode> payModes, PaySelectionAdapter.PaySelectListener callback) {
        // Same as the five-argument form with filterFlag false.
        showDialog(manager,padType,payModes,callback,false);
    }

    public void showDialog(FragmentManager manager, String padType, List<PayMode> payModes, PaySelectionAdapter.PaySelectListener callback, boolean filterFlag) {
        // A null or empty list only shows a toast; the dialog is not shown and no fields are set.
        if (payModes == null || payModes.size() == 0) {
            ToastHelper.show("数据异常!");
            return;
        }
        this.filterFlag = filterFlag;
        this.payModes = PurchaseListUtils.prioritizeBaiduPay(payModes,filterFlag);
        this.padType = padType;
        this.selectionCallback = callback;
        // The fields are assigned before show because onStart reads them; "PaySelection" is the
        // fragment tag.
        super.show(manager, "PaySelection");
    }

}
