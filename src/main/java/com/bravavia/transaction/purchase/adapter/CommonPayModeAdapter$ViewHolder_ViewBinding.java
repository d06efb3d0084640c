/*
 * Fills the six view fields of CommonPayModeAdapter.ViewHolder from one pay-option row, looking
 * each up by id. Utils fails the lookup if an id is missing or its view has the wrong type.
 * unbind() nulls the fields and may run only once, since a second call finds target already
 * cleared and throws.
 */
package com.bravavia.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.transaction.R;

public class CommonPayModeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommonPayModeAdapter.ViewHolder target;

  @UiThread
  public CommonPayModeAdapter$ViewHolder_ViewBinding(CommonPayModeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.pay_icon = Utils.findRequiredViewAsType(source, R.id.pay_icon, "field 'pay_icon'", SimpleDraweeView.class);
    target.pay_options = Utils.findRequiredViewAsType(source, R.id.pay_options, "field 'pay_options'", TextView.class);
    // The field name differs from its id: wallet_balance is filled from R.id.balance.
    target.wallet_balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'wallet_balance'", TextView.class);
    target.pay_mode_choose = Utils.findRequiredViewAsType(source, R.id.pay_mode_choose, "field 'pay_mode_choose'", ImageView.class);
    target.divider_view = Utils.findRequiredViewAsType(source, R.id.divider_view, "field 'divider_view'", ImageView.class);
    target.save_money = Utils.findRequiredViewAsType(source, R.id.save_money, "field 'save_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonPayModeAdapter.ViewHolder target = this.target;
    // A null target means unbind() already ran, so this call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_icon = null;
    target.pay_options = null;
    target.wallet_balance = null;
    target.pay_mode_choose = null;
    target.divider_view = null;
    target.save_money = null;
  }
}
