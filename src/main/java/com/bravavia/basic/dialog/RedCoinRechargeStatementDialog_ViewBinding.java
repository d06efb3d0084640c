/*
 * Wires the confirm view of RedCoinRechargeStatementDialog to its onViewClicked through
 * DebouncingOnClickListener. No field is bound because the dialog only needs the click. unbind
 * removes that listener and fails if run twice.
 */
package com.bravavia.basic.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.basic.R;

public class RedCoinRechargeStatementDialog_ViewBinding implements Unbinder {
  private RedCoinRechargeStatementDialog target;

  private View view2131558543;

  @UiThread
  public RedCoinRechargeStatementDialog_ViewBinding(RedCoinRechargeStatementDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no confirm view.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view2131558543 = view;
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
    RedCoinRechargeStatementDialog target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131558543.setOnClickListener(null);
    view2131558543 = null;
  }
}
