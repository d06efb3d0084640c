/*
 * Connects the close and confirm views of CancelAutoRenewalDialog to its single onViewClicked
 * method, which tells the two apart by id, and detaches both in unbind.
 */
package com.bravavia.transaction.purchase.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class CancelAutoRenewalDialog_ViewBinding implements Unbinder {
  private CancelAutoRenewalDialog target;

  private View view;

  private View view1;

  @UiThread
  public CancelAutoRenewalDialog_ViewBinding(CancelAutoRenewalDialog target, View source) {
    this.target = target;

    View view;
    // Throws if either id is missing from the layout; the string names the bound method for the
    // error.
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    // view keeps the close view and view1 keeps the confirm view, so unbind can clear each
    // listener.
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view.setOnClickListener(null);
    view = null;
    view1.setOnClickListener(null);
    view1 = null;
  }
}
