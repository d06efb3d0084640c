/*
 * Fills the seven view fields of CouPonAdapter.MyViewHolder from one coupon row, looking each up
 * by id. Utils fails the lookup if an id is missing or its view has the wrong type. unbind() nulls
 * every field and throws if it is called a second time.
 */
package com.bravavia.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class CouPonAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CouPonAdapter.MyViewHolder target;

  @UiThread
  public CouPonAdapter$MyViewHolder_ViewBinding(CouPonAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.option_btn = Utils.findRequiredViewAsType(source, R.id.option_btn, "field 'option_btn'", ImageView.class);
    target.coupons_unit = Utils.findRequiredViewAsType(source, R.id.coupons_unit, "field 'coupons_unit'", TextView.class);
    target.coupons_num = Utils.findRequiredViewAsType(source, R.id.coupons_num, "field 'coupons_num'", TextView.class);
    target.coupon_state = Utils.findRequiredViewAsType(source, R.id.coupon_state, "field 'coupon_state'", TextView.class);
    target.coupons_using_range = Utils.findRequiredViewAsType(source, R.id.coupons_using_range, "field 'coupons_using_range'", TextView.class);
    // Two field names differ from their ids: start_time comes from coupon_start_time and end_time
    // from coupon_end_time.
    target.start_time = Utils.findRequiredViewAsType(source, R.id.coupon_start_time, "field 'start_time'", TextView.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.coupon_end_time, "field 'end_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouPonAdapter.MyViewHolder target = this.target;
    // A null target means unbind() already ran, so this call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.option_btn = null;
    target.coupons_unit = null;
    target.coupons_num = null;
    target.coupon_state = null;
    target.coupons_using_range = null;
    target.start_time = null;
    target.end_time = null;
  }
}
