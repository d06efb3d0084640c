/*
 * Butter Knife binding for the activation-pad activity. The constructor looks up the required
 * title view in the source view and stores it on the target. unbind releases the target and its
 * view field, and it may run once only.
 */
package com.bravavia.transaction.add.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class AddActivationPadActivity_ViewBinding implements Unbinder {
  private AddActivationPadActivity target;

  @UiThread
  public AddActivationPadActivity_ViewBinding(AddActivationPadActivity target, View source) {
    this.target = target;

    // Fails if the view with id title is missing or is not a TextView, using the quoted field name
    // in the error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddActivationPadActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
  }
}
