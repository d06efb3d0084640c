/*
 * Binds the six view fields of a NewPayModeAdapter.ViewHolder to children of a pay-mode row and
 * clears them on unbind. The constructor must run before the holder's fields are read, and each
 * binding can be unbound only once.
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

public class NewPayModeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which is how a second unbind call is detected.
   */
  private NewPayModeAdapter.ViewHolder target;

  @UiThread
  public NewPayModeAdapter$ViewHolder_ViewBinding(NewPayModeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another class, so a
    // layout without one of these ids fails here and not at first use.
    target.pay_icon = Utils.findRequiredViewAsType(source, R.id.pay_icon, "field 'pay_icon'", SimpleDraweeView.class);
    target.pay_options = Utils.findRequiredViewAsType(source, R.id.pay_options, "field 'pay_options'", TextView.class);
    // The field and id names differ here: wallet_balance is read from R.id.balance.
    target.wallet_balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'wallet_balance'", TextView.class);
    target.pay_mode_choose = Utils.findRequiredViewAsType(source, R.id.pay_mode_choose, "field 'pay_mode_choose'", ImageView.class);
    target.divider_view = Utils.findRequiredViewAsType(source, R.id.divider_view, "field 'divider_view'", ImageView.class);
    target.save_money = Utils.findRequiredViewAsType(source, R.id.save_money, "field 'save_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPayModeAdapter.ViewHolder target = this.target;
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
