/*
 * Binds the icon, title and description views of a game list row holder to the inflated row, and
 * clears them on unbind. The icon is looked up as a Fresco SimpleDraweeView and the others as
 * TextViews, each lookup failing if the id is missing or the type differs.
 */
package com.bravavia.transaction.add.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.transaction.R;

/**
 * 应用列表
 */

public class GameListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private GameListAdapter.MyViewHolder target;

  @UiThread
  public GameListAdapter$MyViewHolder_ViewBinding(GameListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.gameImgs = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'gameImgs'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_game_title, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.tv_game_content, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameListAdapter.MyViewHolder target = this.target;
    // Clearing target before the fields means a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameImgs = null;
    target.name = null;
    target.desc = null;
  }
}
