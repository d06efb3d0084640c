/*
 * Looks up the four views of a GridBuyNewPadAdapter.ViewHolder by resource id, assigns them to its
 * fields, and clears those fields again in unbind. The constructor fills the target, and unbind
 * may run only once.
 */
package com.bravavia.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.bizlibrary.widget.WrapContentDraweeView;
import com.bravavia.transaction.R;

public class GridBuyNewPadAdapter$ViewHolder_ViewBinding  implements Unbinder {
  private GridBuyNewPadAdapter.ViewHolder target;

  /**
   * Each lookup uses Utils.findRequiredViewAsType, which fails with a message naming the field
   * when source lacks the id or the view has another type.
   */
  @UiThread
  public GridBuyNewPadAdapter$ViewHolder_ViewBinding(GridBuyNewPadAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.event_img = Utils.findRequiredViewAsType(source, R.id.event_img, "field 'event_img'", WrapContentDraweeView.class);
    target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goods_name'", TextView.class);
    target.month_price = Utils.findRequiredViewAsType(source, R.id.month_price, "field 'month_price'", TextView.class);
    target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and then set to null before its fields are cleared, so a second call
    // finds null and throws IllegalStateException.
    GridBuyNewPadAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.event_img = null;
    target.goods_name = null;
    target.month_price = null;
    target.item_view = null;
  }
}
