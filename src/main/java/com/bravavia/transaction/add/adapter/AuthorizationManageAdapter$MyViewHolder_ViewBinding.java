/*
 * Binds the three TextViews of an authorization-manage row holder to views in the inflated row,
 * and clears those references on unbind. The constructor looks up each view by id and type, and
 * unbind may run only once per binding.
 */
package com.bravavia.transaction.add.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class AuthorizationManageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AuthorizationManageAdapter.MyViewHolder target;

  @UiThread
  public AuthorizationManageAdapter$MyViewHolder_ViewBinding(AuthorizationManageAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the row layout or the view is not a
    // TextView, naming the quoted field in its message.
    target.padCode = Utils.findRequiredViewAsType(source, R.id.pad_code, "field 'padCode'", TextView.class);
    target.authorizationMode = Utils.findRequiredViewAsType(source, R.id.authorization_mode, "field 'authorizationMode'", TextView.class);
    target.authorizationState = Utils.findRequiredViewAsType(source, R.id.authorization_state, "field 'authorizationState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorizationManageAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.padCode = null;
    target.authorizationMode = null;
    target.authorizationState = null;
  }
}
