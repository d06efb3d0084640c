/*
 * Looks up the ad row's image view and its title and description text views inside the item view
 * and stores them in an AdViewHolder; unbind clears those fields again.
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

public class GameWelfareTaskAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private GameWelfareTaskAdapter.AdViewHolder target;

  @UiThread
  public GameWelfareTaskAdapter$AdViewHolder_ViewBinding(GameWelfareTaskAdapter.AdViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout.
    target.ivAdImage = Utils.findRequiredViewAsType(source, R.id.iv_ad_image, "field 'ivAdImage'", SimpleDraweeView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.adDesc = Utils.findRequiredViewAsType(source, R.id.adDesc, "field 'adDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameWelfareTaskAdapter.AdViewHolder target = this.target;
    // A second unbind throws, because the target is released before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdImage = null;
    target.title = null;
    target.adDesc = null;
  }
}
