/*
 * Binds the placeholder row's message text and reload text view into a NoDataViewHolder and clears
 * both on unbind.
 */
package com.bravavia.game.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.game.R;

public class GameWelfareTaskAdapter$NoDataViewHolder_ViewBinding implements Unbinder {
  private GameWelfareTaskAdapter.NoDataViewHolder target;

  @UiThread
  public GameWelfareTaskAdapter$NoDataViewHolder_ViewBinding(
      GameWelfareTaskAdapter.NoDataViewHolder target, View source) {
    this.target = target;

    // Both ids are required; a layout lacking either makes this constructor throw.
    target.tv_fail_tip = Utils.findRequiredViewAsType(source, R.id.tv_fail_tip, "field 'tv_fail_tip'", TextView.class);
    target.tv_reload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tv_reload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameWelfareTaskAdapter.NoDataViewHolder target = this.target;
    // Only one unbind is allowed: the target field is nulled before the holder's views, so a
    // repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fail_tip = null;
    target.tv_reload = null;
  }
}
