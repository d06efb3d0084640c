/*
 * Finds the ExchangSelectableView with id item_view in a RedBeanPackageAdapter row and stores it
 * in the ViewHolder; unbind() nulls it and the holder reference, and a second unbind() throws.
 */
package com.bravavia.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.bizlibrary.widget.ExchangSelectableView;
import com.bravavia.task.R;

public class RedBeanPackageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RedBeanPackageAdapter.ViewHolder target;

  @UiThread
  public RedBeanPackageAdapter$ViewHolder_ViewBinding(RedBeanPackageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails if the row layout lacks item_view or holds another view type there.
    target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", ExchangSelectableView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedBeanPackageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_view = null;
  }
}
