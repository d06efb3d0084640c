/*
 * Wires the confirm view of AutoRenewalStatementDialog to its onViewClicked method, and undoes
 * that wiring in unbind.
 */
package com.bravavia.transaction.purchase.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class AutoRenewalStatementDialog_ViewBinding implements Unbinder {
  private AutoRenewalStatementDialog target;

  private View view;

  @UiThread
  public AutoRenewalStatementDialog_ViewBinding(AutoRenewalStatementDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks R.id.confirm; the string names the bound method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    this.view = view;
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
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view.setOnClickListener(null);
    view = null;
  }
}
