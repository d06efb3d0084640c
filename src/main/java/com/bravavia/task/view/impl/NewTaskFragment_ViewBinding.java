/*
 * Butter Knife binder for NewTaskFragment. The constructor finds the refresh container and the
 * list by id in the inflated view and assigns them to the fragment's fields. unbind clears the
 * fields and the binder's own reference.
 */
package com.bravavia.task.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.bravavia.task.R;

public class NewTaskFragment_ViewBinding implements Unbinder {
  private NewTaskFragment target;

  @UiThread
  public NewTaskFragment_ViewBinding(NewTaskFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or of the wrong type, naming the field in the message.
    target.xRefreshContainer = Utils.findRequiredViewAsType(source, R.id.x_refresh_container, "field 'xRefreshContainer'", XRefreshView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTaskFragment target = this.target;
    // Calling unbind a second time throws; the target is cleared first so the binder drops the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRefreshContainer = null;
    target.list = null;
  }
}
