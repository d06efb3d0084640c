/*
 * Binds the list and copy views of OrderPadAssignmentActivity by id from a root view into its
 * fields, and clears them again on unbind.
 */
package com.bravavia.transaction.purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class OrderPadAssignmentActivity_ViewBinding implements Unbinder {
  private OrderPadAssignmentActivity target;

  @UiThread
  public OrderPadAssignmentActivity_ViewBinding(OrderPadAssignmentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // field name appears in that error.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mTvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPadAssignmentActivity target = this.target;
    // A second unbind throws. The target reference is cleared before its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mTvCopy = null;
  }
}
