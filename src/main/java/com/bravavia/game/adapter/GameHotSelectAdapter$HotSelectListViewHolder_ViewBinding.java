/*
 * Butter Knife view binding for a category row holder. The constructor fills the title text, the
 * more link and the nested game list from the row view, and fails if any of those ids is absent;
 * unbind releases all three.
 */
package com.bravavia.game.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.game.R;

public class GameHotSelectAdapter$HotSelectListViewHolder_ViewBinding implements Unbinder {
  private GameHotSelectAdapter.HotSelectListViewHolder target;

  @UiThread
  public GameHotSelectAdapter$HotSelectListViewHolder_ViewBinding(
      GameHotSelectAdapter.HotSelectListViewHolder target, View source) {
    this.target = target;

    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.irvSubList = Utils.findRequiredViewAsType(source, R.id.irv_sub_list, "field 'irvSubList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameHotSelectAdapter.HotSelectListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw, so the holder's fields are released
    // exactly once.
    this.target = null;

    target.tvTypeName = null;
    target.tvMore = null;
    target.irvSubList = null;
  }
}
