/*
 * Looks up the single more_item view in a row and stores it in a MoreViewHolder field; unbind
 * drops that reference again and works only once.
 */
package com.bravavia.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class PurchasePadAdapter$MoreViewHolder_ViewBinding implements Unbinder {
  private PurchasePadAdapter.MoreViewHolder target;

  @UiThread
  public PurchasePadAdapter$MoreViewHolder_ViewBinding(PurchasePadAdapter.MoreViewHolder target, View source) {
    this.target = target;

    target.moreItem = Utils.findRequiredViewAsType(source, R.id.more_item, "field 'moreItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading then clearing target before touching fields makes a second unbind find null and
    // throw instead of running twice.
    PurchasePadAdapter.MoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreItem = null;
  }
}
