/*
 * Fills the three view fields of RedCoinRechargeAdapter.ViewHolder from one recharge option row
 * and clears them in unbind, which throws if it is called a second time.
 */
package com.bravavia.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class RedCoinRechargeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RedCoinRechargeAdapter.ViewHolder target;

  @UiThread
  public RedCoinRechargeAdapter$ViewHolder_ViewBinding(RedCoinRechargeAdapter.ViewHolder target, View source) {
    this.target = target;

    // The holder field named text is read from the view with id package_name, so the field name
    // and the id differ.
    target.text = Utils.findRequiredViewAsType(source, R.id.package_name, "field 'text'", TextView.class);
    target.other_amount = Utils.findRequiredViewAsType(source, R.id.other_amount, "field 'other_amount'", EditText.class);
    target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedCoinRechargeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Detaching first lets the null check above reject any later unbind.
    this.target = null;

    target.text = null;
    target.other_amount = null;
    target.item_view = null;
  }
}
