/*
 * Shows a list of StandardDto rows in a RecyclerView, with a confirm button that closes the
 * dialog. The list is passed under the key "StandardDtoList", read in initOrRestoreState, and
 * handed to a RefundFeeDialogAdapter in inflateView. onStart sets the window to 85% of the screen
 * width and makes its background transparent.
 */
package com.bravavia.transaction.purchase.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.basic.bean.StandardDto;
import com.bravavia.transaction.R;
import com.bravavia.transaction.R2;
import com.bravavia.transaction.purchase.adapter.RefundFeeDialogAdapter;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

import java.util.ArrayList;

public class RefundFeeDialog extends BaseDialog {

    @BindView(R2.id.refund_fee_recycle)
    RecyclerView mRefundFeeRecycle;
    private ArrayList<StandardDto> standardDtos;

    /**
     * The key here must match the one read in initOrRestoreState.
     */
    public Bundle buildArguments(ArrayList<StandardDto> dtos) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("StandardDtoList", dtos);

        return bundle;
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        // If the bundle has no such key, standardDtos stays null, and the adapter receives null.
        standardDtos = (ArrayList<StandardDto>) savedInstanceState.getSerializable("StandardDtoList");
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_dialog_refund_fee;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        RefundFeeDialogAdapter adapter = new RefundFeeDialogAdapter(getContext(), standardDtos);
        mRefundFeeRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fixed size means the RecyclerView's own size does not depend on its adapter's contents,
        // so item changes do not trigger a full re-layout.
        mRefundFeeRecycle.setHasFixedSize(true);
        mRefundFeeRecycle.setAdapter(adapter);
    }

    @OnClick(R2.id.confirm)
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int viewID = view.getId();
        // Only R.id.confirm is bound to this method, so the id check always passes; it only
        // matters if more ids are added to the annotation.
        if (viewID == R.id.confirm) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog's window is ready by then, and layout changes made
        // earlier can be replaced when the dialog is shown.
        setWindow();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void setWindow() {
        if (getActivity() == null || getDialog().getWindow() == null) return;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is the screen width minus 15%, truncated to whole pixels: for 1000px, 1000 - 150 =
        // 850; for 1081px, 162.15 becomes 162, giving 919. Height stays at the window's current
        // value.
        getDialog().getWindow().setLayout((dm.widthPixels - (int) (dm.widthPixels * 0.15f)), getDialog().getWindow().getAttributes().height);

    }
}
