/*
 * Fills the user-switching fragment's account-list container and add-account row from the root
 * view. unbind clears both fields and throws if it is called again.
 */
package com.bravavia.user.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.user.R;

public class ModifyUserFragment_ViewBinding implements Unbinder {
  private ModifyUserFragment target;

  @UiThread
  public ModifyUserFragment_ViewBinding(ModifyUserFragment target, View source) {
    this.target = target;

    target.mUserList = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mUserList'", LinearLayout.class);
    target.mAddNewUser = Utils.findRequiredViewAsType(source, R.id.add_ll, "field 'mAddNewUser'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.target first is what lets a second unbind detect that the bindings were already
    // cleared.
    ModifyUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserList = null;
    target.mAddNewUser = null;
  }
}
