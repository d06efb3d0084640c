/*
 * Binds the five views of a task list header holder and clears them again. The constructor finds
 * each view by id inside the inflated header view and stores it in the holder's matching field.
 * unbind() nulls those fields and this binder's own reference to the holder. unbind() may run only
 * once per binder.
 */
package com.bravavia.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.task.R;

public class TaskMainAdapter$TaskHeadViewHolder_ViewBinding implements Unbinder {
  private TaskMainAdapter.TaskHeadViewHolder target;

  @UiThread
  public TaskMainAdapter$TaskHeadViewHolder_ViewBinding(TaskMainAdapter.TaskHeadViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class; the
    // quoted field name is used in that failure's message.
    target.advertising1 = Utils.findRequiredViewAsType(source, R.id.advertising_1, "field 'advertising1'", SimpleDraweeView.class);
    target.advertising2 = Utils.findRequiredViewAsType(source, R.id.advertising_2, "field 'advertising2'", SimpleDraweeView.class);
    target.dailyTask = Utils.findRequiredViewAsType(source, R.id.everyday_task, "field 'dailyTask'", LinearLayout.class);
    target.redbeanTask = Utils.findRequiredViewAsType(source, R.id.redbean_ranking, "field 'redbeanTask'", LinearLayout.class);
    target.functionBar = Utils.findRequiredViewAsType(source, R.id.function_bar, "field 'functionBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskMainAdapter.TaskHeadViewHolder target = this.target;
    // A second unbind() lands here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder reference is dropped before the holder's fields, so a repeated call is rejected
    // even if clearing the fields fails partway.
    this.target = null;

    target.advertising1 = null;
    target.advertising2 = null;
    target.dailyTask = null;
    target.redbeanTask = null;
    target.functionBar = null;
  }
}
