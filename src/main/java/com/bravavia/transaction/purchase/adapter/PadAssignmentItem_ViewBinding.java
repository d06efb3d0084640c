/*
 * Binds the two text fields of a PadAssignmentItem to views in the given source and nulls them on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.bravavia.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class PadAssignmentItem_ViewBinding implements Unbinder {
  private PadAssignmentItem target;

  @UiThread
  public PadAssignmentItem_ViewBinding(PadAssignmentItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView.
    target.mTvPadName = Utils.findRequiredViewAsType(source, R.id.tv_pad_name, "field 'mTvPadName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PadAssignmentItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPadName = null;
    target.mTvStatus = null;
  }
}
