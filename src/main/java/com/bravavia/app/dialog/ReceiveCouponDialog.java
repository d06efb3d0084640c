/*
 * Lists coupons in a popup through a multi-type adapter that has three item delegates and works
 * over this dialog's own coupon list. setCoupons fills that list and should be called before the
 * view is built, since inflateView hands the list to the adapter at that point. The OK button and
 * the close icon both just dismiss the dialog. Nothing is read from or saved to the state bundle.
 */
package com.bravavia.app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.app.R;
import com.bravavia.app.adapter.CouponFooterDelegate;
import com.bravavia.app.adapter.CouponItemDelegate;
import com.bravavia.app.adapter.CouponStatusDelegate;
import com.bravavia.app.bean.CouponBean;
import com.bravavia.bizlibrary.uibase.b.rvadapter.MultiItemTypeAdapter;
import com.brivitor.libcommon.uiutil.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能         :领取优惠券弹窗界面
 */
public class ReceiveCouponDialog extends BaseDialog {

    @BindView(R.id.rv_coupon)
    RecyclerView rvCoupon;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.ll_bottom_container)
    LinearLayout llBottomContainer;
    @BindView(R.id.iv_dialog_close)
    ImageView ivDialogClose;

    public void setCoupons(List<CouponBean> data) {
        // Replaces the contents rather than the list itself, so the list instance given to the
        // adapter stays the same; null leaves it empty.
        coupons.clear();
        if (data != null) {
            coupons.addAll(data);
        }
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Starts empty and is never reassigned.
     */
    private List<CouponBean> coupons = new ArrayList<>();

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setupCouponList();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.app_receive_coupon_dialog;
    }

    private void setupCouponList() {
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<CouponBean>(getContext().getApplicationContext(), coupons);
        // All three delegates are registered before the adapter is attached to the list.
        adapter.addItemViewDelegate(new CouponStatusDelegate());
        adapter.addItemViewDelegate(new CouponItemDelegate());
        adapter.addItemViewDelegate(new CouponFooterDelegate());
        // A LinearLayoutManager built from a context alone lays rows out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        rvCoupon.setLayoutManager(layoutManager);
        rvCoupon.setAdapter(adapter);
    }

    @OnClick({R.id.btn_ok, R.id.iv_dialog_close})
    public void onViewClicked(View view) {
        // Both ids lead to the same dismiss; the only debounce is the one in the binding's click
        // listeners.
        switch (view.getId()) {
            case R.id.btn_ok:
                dismiss();
                break;
            case R.id.iv_dialog_close:
                dismiss();
                break;
        }
    }
}
