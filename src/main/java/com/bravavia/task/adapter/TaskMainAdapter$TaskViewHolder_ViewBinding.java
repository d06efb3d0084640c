/*
 * Binds the five views of one task row holder and clears them again. The constructor finds the
 * icon, title, content, reward and button views by id in the row view and stores each in the
 * holder's field. unbind() nulls those fields and the binder's reference to the holder. It is
 * allowed only once.
 */
package com.bravavia.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.task.R;

public class TaskMainAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  private TaskMainAdapter.TaskViewHolder target;

  @UiThread
  public TaskMainAdapter$TaskViewHolder_ViewBinding(TaskMainAdapter.TaskViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.task_icon = Utils.findRequiredViewAsType(source, R.id.home_task_icon, "field 'task_icon'", SimpleDraweeView.class);
    target.task_title = Utils.findRequiredViewAsType(source, R.id.home_task_title, "field 'task_title'", TextView.class);
    target.task_content = Utils.findRequiredViewAsType(source, R.id.home_task_content, "field 'task_content'", TextView.class);
    target.task_reward = Utils.findRequiredViewAsType(source, R.id.home_task_reward, "field 'task_reward'", TextView.class);
    target.task_button = Utils.findRequiredViewAsType(source, R.id.home_task_button, "field 'task_button'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskMainAdapter.TaskViewHolder target = this.target;
    // Only the first unbind() finds a non-null target; later calls throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.task_icon = null;
    target.task_title = null;
    target.task_content = null;
    target.task_reward = null;
    target.task_button = null;
  }
}
