/*
 * Connects BindEmailActivity's title and back fields to views found in the given root, and clears
 * them again. The constructor fails when either id is missing; unbind must run only once, as a
 * second call throws.
 */
package com.bravavia.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.user.R;

public class BindEmailActivity_ViewBinding implements Unbinder {
  private BindEmailActivity target;

  @UiThread
  public BindEmailActivity_ViewBinding(BindEmailActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mBackButton = Utils.findRequiredView( source, R.id.back, "field 'mBackButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BindEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mBackButton = null;
  }
}
