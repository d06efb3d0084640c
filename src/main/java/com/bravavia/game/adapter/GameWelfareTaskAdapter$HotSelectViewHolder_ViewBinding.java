/*
 * Connects a task row holder to its views: two image views for the game icon and picture, and
 * three text views for the name, the description and the welfare button. Unbind sets all five back
 * to null.
 */
package com.bravavia.game.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.game.R;

public class GameWelfareTaskAdapter$HotSelectViewHolder_ViewBinding implements Unbinder {
  private GameWelfareTaskAdapter.HotSelectViewHolder target;

  @UiThread
  public GameWelfareTaskAdapter$HotSelectViewHolder_ViewBinding(
      GameWelfareTaskAdapter.HotSelectViewHolder target, View source) {
    this.target = target;

    // The field names differ from the layout ids: sv_icon comes from item_icon and tv_disc from
    // item_game_disc. A missing id fails with an exception naming the field.
    target.sv_icon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'sv_icon'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'tv_name'", TextView.class);
    target.sv_image = Utils.findRequiredViewAsType(source, R.id.sv_image, "field 'sv_image'", SimpleDraweeView.class);
    target.tv_disc = Utils.findRequiredViewAsType(source, R.id.item_game_disc, "field 'tv_disc'", TextView.class);
    target.tv_get_welfare = Utils.findRequiredViewAsType(source, R.id.item_get_welfare, "field 'tv_get_welfare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameWelfareTaskAdapter.HotSelectViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_icon = null;
    target.tv_name = null;
    target.sv_image = null;
    target.tv_disc = null;
    target.tv_get_welfare = null;
  }
}
