/*
 * Binds ModifyActivity's mSaveView to the tv_function view, throwing IllegalStateException if that
 * view is missing. On unbind it clears the field, and unbind may be called only once.
 */
package com.bravavia.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.user.R;

public class ModifyActivity_ViewBinding implements Unbinder {
  private ModifyActivity target;

  @UiThread
  public ModifyActivity_ViewBinding(ModifyActivity target, View source) {
    this.target = target;

    target.mSaveView = Utils.findRequiredViewAsType(source, R.id.tv_function, "field 'mSaveView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSaveView = null;
  }
}
