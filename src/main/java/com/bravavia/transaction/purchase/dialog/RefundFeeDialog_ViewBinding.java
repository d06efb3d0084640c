/*
 * Connects RefundFeeDialog's RecyclerView field to its view, and routes taps on the confirm view
 * to onViewClicked through a debouncing listener. unbind then clears the field and the listener.
 */
package com.bravavia.transaction.purchase.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class RefundFeeDialog_ViewBinding implements Unbinder {
  private RefundFeeDialog target;

  private View confirmButton;

  @UiThread
  public RefundFeeDialog_ViewBinding(RefundFeeDialog target, View source) {
    this.target = target;

    View view;
    target.mRefundFeeRecycle = Utils.findRequiredViewAsType(source, R.id.refund_fee_recycle, "field 'mRefundFeeRecycle'", RecyclerView.class);
    // The confirm view has no field in the dialog; it is only looked up to receive a click
    // listener, and it still must exist in the layout.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, which onViewClicked checks by its id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundFeeDialog target = this.target;
    // A second unbind call throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefundFeeRecycle = null;

    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
