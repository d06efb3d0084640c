/*
 * Finds the use-days and charge-standard text views in a row and stores them on the given holder,
 * throwing when either id is missing or is not a TextView. unbind() nulls both fields and drops
 * the holder, so a second call throws.
 */
package com.bravavia.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class RefundFeeDialogAdapter$RefundFeeViewHolder_ViewBinding implements Unbinder {
  private RefundFeeDialogAdapter.RefundFeeViewHolder target;

  @UiThread
  public RefundFeeDialogAdapter$RefundFeeViewHolder_ViewBinding(
      final RefundFeeDialogAdapter.RefundFeeViewHolder target, View source) {
    this.target = target;

    target.use_days = Utils.findRequiredViewAsType(source, R.id.use_days, "field 'use_days'", TextView.class);
    target.charge_standard = Utils.findRequiredViewAsType(source, R.id.charge_standard, "field 'charge_standard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundFeeDialogAdapter.RefundFeeViewHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.use_days = null;
    target.charge_standard = null;
  }
}
