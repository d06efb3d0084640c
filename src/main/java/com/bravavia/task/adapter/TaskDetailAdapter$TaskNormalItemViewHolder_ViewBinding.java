/*
 * Fills all six view fields of a task-detail normal row holder from its item view and clears them
 * again on unbind. Lookups are required and typed, so a row layout missing an id, or using another
 * view class for one, fails at holder construction. The holder's countdown timer field is not a
 * view, and neither step touches it.
 */
package com.bravavia.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.task.R;

public class TaskDetailAdapter$TaskNormalItemViewHolder_ViewBinding implements Unbinder {
  private TaskDetailAdapter.TaskNormalItemViewHolder holder;

  @UiThread
  public TaskDetailAdapter$TaskNormalItemViewHolder_ViewBinding(
      TaskDetailAdapter.TaskNormalItemViewHolder holder, View source) {
    this.holder = holder;
    holder.tv_content = Utils.findRequiredViewAsType(source, R.id.detail_task_normal_content, "field 'tv_content'", TextView.class);
    holder.tv_reward = Utils.findRequiredViewAsType(source, R.id.detail_reward, "field 'tv_reward'", TextView.class);
    holder.tv_getReward_button = Utils.findRequiredViewAsType(source, R.id.detail_redbean_reward_button, "field 'tv_getReward_button'", TextView.class);
    // The completion marker is looked up as an ImageView while the reward button is a TextView, so
    // each layout view must match its field's class.
    holder.iv_getReward_complete = Utils.findRequiredViewAsType(source, R.id.detail_redbean_reward_button_image, "field 'iv_getReward_complete'", ImageView.class);
    holder.tv_count_down = Utils.findRequiredViewAsType(source, R.id.task_count_down, "field 'tv_count_down'", TextView.class);
    holder.layout = Utils.findRequiredViewAsType(source, R.id.detail_normal_item_layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailAdapter.TaskNormalItemViewHolder holder = this.holder;
    // A second unbind fails here because the holder reference is cleared first.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;
    holder.tv_content = null;
    holder.tv_reward = null;
    holder.tv_getReward_button = null;
    holder.iv_getReward_complete = null;
    holder.tv_count_down = null;
    holder.layout = null;
  }
}
