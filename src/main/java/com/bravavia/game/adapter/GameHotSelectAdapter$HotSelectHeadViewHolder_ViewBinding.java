/*
 * Butter Knife view binding for the banner header holder. The constructor looks up the required
 * auto-scroll pager in the inflated row and stores it in the holder, and unbind clears it. Unbind
 * may run only once: the first call nulls the target, so a second call throws.
 */
package com.bravavia.game.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.game.R;
import com.bravavia.game.ui.AutoScrollViewPager;

public class GameHotSelectAdapter$HotSelectHeadViewHolder_ViewBinding implements Unbinder {
  private GameHotSelectAdapter.HotSelectHeadViewHolder target;

  @UiThread
  public GameHotSelectAdapter$HotSelectHeadViewHolder_ViewBinding(
      GameHotSelectAdapter.HotSelectHeadViewHolder target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.auto_view_pager, "field 'viewPager'", AutoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameHotSelectAdapter.HotSelectHeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
