/*
 * Binds the dialog's RecyclerView field, and routes taps on the cancel and ok views to
 * onViewClicked, which tells them apart by id. Construction throws if any of the three ids is
 * missing or the list is not a RecyclerView. unbind clears the field and both listeners, and a
 * second call throws.
 */
package com.bravavia.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.device.R;

public class SwitchLineDialog_ViewBinding implements Unbinder {
  private SwitchLineDialog target;

  /**
   * The dialog has no fields for these two views, so these copies are kept only so unbind can
   * remove their listeners.
   */
  private View cancelView;

  private View okView;

  @UiThread
  public SwitchLineDialog_ViewBinding(final SwitchLineDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_switch_line, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'onViewClicked'");
    okView = view;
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
    // The null check makes a second unbind throw instead of dereferencing the already-cleared
    // views.
    SwitchLineDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
