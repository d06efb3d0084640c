/*
 * Finds the footer row's end-of-list label and stores it in the holder's tv_end field. unbind
 * clears that field and the stored holder, and it may run only once per binding.
 */
package com.bravavia.game.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.game.R;

public class GameMoreListAdapter$GameMoreEndViewHolder_ViewBinding implements Unbinder {
  private GameMoreListAdapter.GameMoreEndViewHolder target;

  @UiThread
  public GameMoreListAdapter$GameMoreEndViewHolder_ViewBinding(
      GameMoreListAdapter.GameMoreEndViewHolder target, View source) {
    this.target = target;

    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field \'tv_end\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameMoreListAdapter.GameMoreEndViewHolder target = this.target;
    // A second unbind finds the holder already cleared and throws, rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_end = null;
  }
}
