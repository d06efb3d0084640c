/*
 * Fills the task-detail top header holder's icon, name, description and game-button fields from
 * its item view, and nulls them all on unbind. Each lookup is required and cast to the field's
 * type. A header layout missing any of the four ids, or holding a different view class there,
 * therefore fails when the holder is built. The quoted field names appear only in those failure
 * messages.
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

public class TaskDetailAdapter$TaskFirstHeadViewHolder_ViewBinding implements Unbinder {
  private TaskDetailAdapter.TaskFirstHeadViewHolder holder;

  @UiThread
  public TaskDetailAdapter$TaskFirstHeadViewHolder_ViewBinding(
      TaskDetailAdapter.TaskFirstHeadViewHolder holder, View source) {
    this.holder = holder;
    holder.taskIcon = Utils.findRequiredViewAsType(source, R.id.detail_task_icon, "field 'taskIcon'", SimpleDraweeView.class);
    holder.tvTaskName = Utils.findRequiredViewAsType(source, R.id.detail_task_title, "field 'tvTaskName'", TextView.class);
    holder.tvTaskContent = Utils.findRequiredViewAsType(source, R.id.detail_task_content, "field 'tvTaskContent'", TextView.class);
    holder.tvTaskGameButton = Utils.findRequiredViewAsType(source, R.id.detail_task_game_button, "field 'tvTaskGameButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailAdapter.TaskFirstHeadViewHolder holder = this.holder;
    // Nulling the stored holder first makes a second unbind fail here.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;
    holder.taskIcon = null;
    holder.tvTaskName = null;
    holder.tvTaskContent = null;
    holder.tvTaskGameButton = null;
  }
}
