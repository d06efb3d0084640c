/*
 * Binds the four views of a ReceiveRedBeanAdapter.RedBeanViewHolder. The constructor looks up each
 * id in the source view and stores it in the matching holder field, failing if an id is missing or
 * has the wrong type; unbind clears those fields. Because unbind sets target to null first, it
 * works once, and a second call throws IllegalStateException.
 */
package com.bravavia.basic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.basic.R;

public class ReceiveRedBeanAdapter$RedBeanViewHolder_ViewBinding implements Unbinder {
  private ReceiveRedBeanAdapter.RedBeanViewHolder target;

  @UiThread
  public ReceiveRedBeanAdapter$RedBeanViewHolder_ViewBinding(
      ReceiveRedBeanAdapter.RedBeanViewHolder target, View source) {
    this.target = target;

    target.tvReasons = Utils.findRequiredViewAsType(source, R.id.tv_reasons, "field 'tvReasons'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRedBeanNum = Utils.findRequiredViewAsType(source, R.id.tv_red_bean_num, "field 'tvRedBeanNum'", TextView.class);
    target.redBeanIcon = Utils.findRequiredViewAsType(source, R.id.red_bean_icon, "field 'redBeanIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveRedBeanAdapter.RedBeanViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what lets a repeated call fail fast.
    this.target = null;

    target.tvReasons = null;
    target.tvTime = null;
    target.tvRedBeanNum = null;
    target.redBeanIcon = null;
  }
}
