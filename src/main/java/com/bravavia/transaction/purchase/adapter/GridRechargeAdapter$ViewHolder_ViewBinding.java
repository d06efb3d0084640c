/*
 * Looks up the five views of a GridRechargeAdapter.ViewHolder, including the custom-amount edit
 * box, by resource id, assigns them to its fields, and clears them in unbind. unbind may be called
 * only once.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.transaction.R;

public class GridRechargeAdapter$ViewHolder_ViewBinding  implements Unbinder {
  private GridRechargeAdapter.ViewHolder target;

  /**
   * Each view must exist in source with the declared type, or findRequiredViewAsType fails with a
   * message naming the field.
   */
  @UiThread
  public GridRechargeAdapter$ViewHolder_ViewBinding(GridRechargeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.package_name, "field 'text'", TextView.class);
    target.sales_name = Utils.findRequiredViewAsType(source, R.id.sales_name, "field 'sales_name'", TextView.class);
    target.other_amount = Utils.findRequiredViewAsType(source, R.id.other_amount, "field 'other_amount'", EditText.class);
    target.icon_sales = Utils.findRequiredViewAsType(source, R.id.icon_sales, "field 'icon_sales'", SimpleDraweeView.class);
    target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target reference is dropped before its fields are nulled, so a second unbind throws
    // IllegalStateException.
    GridRechargeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.sales_name = null;
    target.other_amount = null;
    target.icon_sales = null;
    target.item_view = null;
  }
}
