/*
 * Connects each view field of a HotSelectViewHolder to its view inside the row layout, and later
 * clears those fields. ButterKnife.bind, called from the holder's constructor, reaches the
 * constructor here, which looks every field up by resource id in the source view. unbind nulls the
 * same fields and can succeed only once per binding.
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
import com.bravavia.game.ui.GameTextProgressBar;

public class GameSearchListAdapter$HotSelectViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. It becomes null once unbind has run, which is how a second
   * unbind is detected.
   */
  private GameSearchListAdapter.HotSelectViewHolder target;

  @UiThread
  public GameSearchListAdapter$HotSelectViewHolder_ViewBinding(GameSearchListAdapter.HotSelectViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the layout lacks that id or the
    // view has another type, so the layout must hold all ten ids.
    target.sv_icon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'sv_icon'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_apk_name, "field 'tv_name'", TextView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_apk_discount, "field 'tv_discount'", TextView.class);
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_apk_describe, "field 'tv_describe'", TextView.class);
    target.tv_down_speed = Utils.findRequiredViewAsType(source, R.id.tv_down_speed, "field 'tv_down_speed'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_apk_size, "field 'tv_size'", TextView.class);
    // item_line is kept as a plain View, so no type check is made for it.
    target.item_line = Utils.findRequiredView(source, R.id.list_item_line, "field 'item_line'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", GameTextProgressBar.class);
    target.btn_open = Utils.findRequiredViewAsType(source, R.id.tv_open_apk, "field 'btn_open'", TextView.class);
    target.btn_down = Utils.findRequiredViewAsType(source, R.id.tv_down_apk, "field 'btn_down'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameSearchListAdapter.HotSelectViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, so any later call reports the
    // bindings as already cleared.
    this.target = null;

    target.sv_icon = null;
    target.tv_name = null;
    target.tv_discount = null;
    target.tv_describe = null;
    target.tv_down_speed = null;
    target.tv_size = null;
    target.item_line = null;
    target.progressBar = null;
    target.btn_open = null;
    target.btn_down = null;
  }
}
