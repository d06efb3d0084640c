/*
 * Binds the no-data row's message and reload labels into its holder, and clears them again on
 * unbind, which is allowed once per binding.
 */
package com.bravavia.game.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.game.R;

public class GameMoreListAdapter$NoDataViewHolder_ViewBinding implements Unbinder {
  private GameMoreListAdapter.NoDataViewHolder target;

  @UiThread
  public GameMoreListAdapter$NoDataViewHolder_ViewBinding(GameMoreListAdapter.NoDataViewHolder target,
      View source) {
    this.target = target;

    // Both lookups fail with a message naming the field if the inflated layout lacks the id or
    // holds another view type.
    target.tv_fail_tip = Utils.findRequiredViewAsType(source, R.id.tv_fail_tip, "field \'tv_fail_tip\'", TextView.class);
    target.tv_reload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field \'tv_reload\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameMoreListAdapter.NoDataViewHolder target = this.target;
    // A second unbind sees the cleared reference and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fail_tip = null;
    target.tv_reload = null;
  }
}
