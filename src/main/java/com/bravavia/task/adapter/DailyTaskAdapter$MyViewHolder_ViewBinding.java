/*
 * Binds the four TextViews of a DailyTaskAdapter.MyViewHolder to the views with matching ids under
 * the row's root view, and clears them again on unbind. The constructor fills the holder's fields
 * from source. unbind nulls those fields and also clears target, so a second unbind throws.
 */
package com.bravavia.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.task.R;

public class DailyTaskAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DailyTaskAdapter.MyViewHolder target;

  @UiThread
  public DailyTaskAdapter$MyViewHolder_ViewBinding(DailyTaskAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if no view with that id exists under source, so a layout missing one of
    // these ids fails when the holder is built.
    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.daily_task_title, "field 'taskTitle'", TextView.class);
    target.taskReward = Utils.findRequiredViewAsType(source, R.id.daily_task_reward_content, "field 'taskReward'", TextView.class);
    target.taskContent = Utils.findRequiredViewAsType(source, R.id.daily_task_content, "field 'taskContent'", TextView.class);
    target.taskStatue = Utils.findRequiredViewAsType(source, R.id.daily_task_statue, "field 'taskStatue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyTaskAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskTitle = null;
    target.taskReward = null;
    target.taskContent = null;
    target.taskStatue = null;
  }
}
