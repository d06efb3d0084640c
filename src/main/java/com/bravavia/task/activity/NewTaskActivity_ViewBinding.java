/*
 * Binds NewTaskActivity's refresh container and list from the inflated source view and wires the
 * back button to onViewClicked through a debouncing listener. unbind reverses this: it clears both
 * fields and the listener, and it may run only once.
 */
package com.bravavia.task.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.bravavia.task.R;

public class NewTaskActivity_ViewBinding implements Unbinder {
  private NewTaskActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View backView;

  @UiThread
  public NewTaskActivity_ViewBinding(final NewTaskActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has a different type, so the layout must contain
    // both views.
    target.xRefreshContainer = Utils.findRequiredViewAsType(source, R.id.x_refresh_container, "field 'xRefreshContainer'", XRefreshView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'")
        ;
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTaskActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRefreshContainer = null;
    target.list = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
