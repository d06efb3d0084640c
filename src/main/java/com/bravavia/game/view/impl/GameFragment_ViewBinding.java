/*
 * ButterKnife binding for GameFragment: the constructor finds the required tab layout in the
 * source view and stores it in the fragment, and unbind clears that field. Unbind may run only
 * once, because a second call finds the target already cleared and throws.
 */
package com.bravavia.game.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.bravavia.game.R;

public class GameFragment_ViewBinding implements Unbinder {
  private GameFragment target;

  @UiThread
  public GameFragment_ViewBinding(GameFragment target, View source) {
    this.target = target;

    target.xtlTabTitle = Utils.findRequiredViewAsType(source, R.id.xtl_tab_title, "field 'xtlTabTitle'", XTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xtlTabTitle = null;
  }
}
