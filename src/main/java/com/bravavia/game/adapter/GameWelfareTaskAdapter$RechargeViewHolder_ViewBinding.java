/*
 * Binds the recharge row's balance text, question image and recharge text into a
 * RechargeViewHolder, and clears them on unbind.
 */
package com.bravavia.game.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.game.R;

public class GameWelfareTaskAdapter$RechargeViewHolder_ViewBinding implements Unbinder {
  private GameWelfareTaskAdapter.RechargeViewHolder target;

  @UiThread
  public GameWelfareTaskAdapter$RechargeViewHolder_ViewBinding(
      GameWelfareTaskAdapter.RechargeViewHolder target, View source) {
    this.target = target;

    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    // iv_question is looked up as an ImageView, while the other two are TextViews. A missing id or
    // a view of another class raises an exception naming the field.
    target.iv_question = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'iv_question'", ImageView.class);
    target.tv_recharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tv_recharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameWelfareTaskAdapter.RechargeViewHolder target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_balance = null;
    target.iv_question = null;
    target.tv_recharge = null;
  }
}
