/*
 * Binds a RechargeViewHolder's balance text, question-mark image and recharge button from the item
 * view by id, and unbind() sets those three fields and the holder reference back to null.
 */
package com.bravavia.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.task.R;

public class NewTaskAdapter$RechargeViewHolder_ViewBinding implements Unbinder {
  private NewTaskAdapter.RechargeViewHolder target;

  @UiThread
  public NewTaskAdapter$RechargeViewHolder_ViewBinding(NewTaskAdapter.RechargeViewHolder target,
      View source) {
    this.target = target;

    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    // iv_question is requested as an ImageView while the other two are TextViews; a layout view of
    // another type under this id makes the lookup fail.
    target.iv_question = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'iv_question'", ImageView.class);
    target.tv_recharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tv_recharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTaskAdapter.RechargeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_balance = null;
    target.iv_question = null;
    target.tv_recharge = null;
  }
}
