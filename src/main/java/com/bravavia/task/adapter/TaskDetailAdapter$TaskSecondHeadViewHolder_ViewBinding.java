/*
 * Fills all six view fields of the task-detail second header holder from its item view and clears
 * them on unbind. Each lookup is required and cast. A header layout missing an id, or using a
 * different view class, fails when the holder is built, with the quoted field name in the message.
 */
package com.bravavia.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.task.R;

public class TaskDetailAdapter$TaskSecondHeadViewHolder_ViewBinding implements Unbinder {
  private TaskDetailAdapter.TaskSecondHeadViewHolder holder;

  @UiThread
  public TaskDetailAdapter$TaskSecondHeadViewHolder_ViewBinding(
      TaskDetailAdapter.TaskSecondHeadViewHolder holder, View source) {
    this.holder = holder;
    holder.tv_title = Utils.findRequiredViewAsType(source, R.id.task_detail_title, "field 'tv_title'", TextView.class);
    holder.tv_task_limit_time = Utils.findRequiredViewAsType(source, R.id.task_detail_task_limit_time, "field 'tv_task_limit_time'", TextView.class);
    // The bar is looked up as a RelativeLayout, the one non-text field, and the adapter swaps its
    // background when the task list is empty.
    holder.detail_bar = Utils.findRequiredViewAsType(source, R.id.detail_bar, "field 'detail_bar'", RelativeLayout.class);
    holder.tv_content = Utils.findRequiredViewAsType(source, R.id.task_detail_content, "field 'tv_content'", TextView.class);
    holder.tv_game_zone_label = Utils.findRequiredViewAsType(source, R.id.task_detail_game_zone_label, "field 'tv_game_zone_label'", TextView.class);
    holder.tv_game_zone = Utils.findRequiredViewAsType(source, R.id.task_detail_game_zone, "field 'tv_game_zone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailAdapter.TaskSecondHeadViewHolder holder = this.holder;
    // Clearing the stored holder first makes a repeated unbind throw here.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;
    holder.tv_title = null;
    holder.tv_task_limit_time = null;
    holder.detail_bar = null;
    holder.tv_content = null;
    holder.tv_game_zone_label = null;
    holder.tv_game_zone = null;
  }
}
