/*
 * Butter Knife view binding for the empty or failed-load holder: it finds the tip text and the
 * reload text in the row and assigns them to the holder, and unbind nulls both.
 */
package com.bravavia.game.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.game.R;

public class GameHotSelectAdapter$NoDataViewHolder_ViewBinding implements Unbinder {
  private GameHotSelectAdapter.NoDataViewHolder target;

  @UiThread
  public GameHotSelectAdapter$NoDataViewHolder_ViewBinding(
      GameHotSelectAdapter.NoDataViewHolder target, View source) {
    this.target = target;

    target.tv_fail_tip = Utils.findRequiredViewAsType(source, R.id.tv_fail_tip, "field 'tv_fail_tip'", TextView.class);
    // Both views are required, so a layout lacking either id makes the constructor throw rather
    // than leave a null field.
    target.tv_reload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tv_reload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameHotSelectAdapter.NoDataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fail_tip = null;
    target.tv_reload = null;
  }
}
