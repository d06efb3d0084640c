/*
 * Ties the coupon layout to ReceiveCouponDialog's fields, looking up each view by id and casting
 * it to the field's type. The error names the quoted field if a view is missing or has the wrong
 * type. The OK button and close icon get debouncing click listeners that forward to onViewClicked,
 * and both are kept here for unbind. The list and the bottom container are bound without
 * listeners. unbind nulls all four fields, detaches both listeners and throws if called again.
 */
package com.bravavia.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.app.R;

public class ReceiveCouponDialog_ViewBinding implements Unbinder {
  private ReceiveCouponDialog target;

  private View viewBtnOk;

  private View viewIvDialogClose;

  @UiThread
  public ReceiveCouponDialog_ViewBinding(final ReceiveCouponDialog target, View source) {
    this.target = target;

    View view;
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
    // Fetched as a plain View so it can be kept for unbind and then cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    viewBtnOk = view;
    // The debouncing listener drops clicks that come too close together before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'llBottomContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_dialog_close, "field 'ivDialogClose' and method 'onViewClicked'");
    target.ivDialogClose = Utils.castView(view, R.id.iv_dialog_close, "field 'ivDialogClose'", ImageView.class);
    viewIvDialogClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveCouponDialog target = this.target;
    // target doubles as the "still bound" marker, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCoupon = null;
    target.btnOk = null;
    target.llBottomContainer = null;
    target.ivDialogClose = null;

    // Removing the listeners stops the buttons from keeping the dialog reachable after unbinding.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewIvDialogClose.setOnClickListener(null);
    viewIvDialogClose = null;
  }
}
