/*
 * Connects PurchasePadListDialog's list and button fields to views under a root view, and routes
 * button taps to onViewClicked through a debouncing listener. unbind then clears those fields and
 * the listener.
 */
package com.bravavia.transaction.purchase.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class PurchasePadListDialog_ViewBinding implements Unbinder {
  private PurchasePadListDialog target;

  private View rogerButton;

  @UiThread
  public PurchasePadListDialog_ViewBinding(PurchasePadListDialog target, View source) {
    this.target = target;

    View view;
    // The required-view lookup throws if the layout lacks this id or the view has the wrong type,
    // so a layout mismatch fails at bind time.
    target.mFuntionsListView = Utils.findRequiredViewAsType(source, R.id.list_funtions, "field 'mFuntionsListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_roger, "field 'mBtnRoger' and method 'onViewClicked'");
    target.mBtnRoger = Utils.castView(view, R.id.btn_roger, "field 'mBtnRoger'", TextView.class);
    // Kept so unbind can detach the click listener from the same view.
    rogerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasePadListDialog target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFuntionsListView = null;
    target.mBtnRoger = null;

    rogerButton.setOnClickListener(null);
    rogerButton = null;
  }
}
