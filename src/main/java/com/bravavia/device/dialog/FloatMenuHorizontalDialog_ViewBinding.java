/*
 * Binds the fl_content container from the dialog's layout into
 * FloatMenuHorizontalDialog.flContent, the host that applyDirection fills and that the enter and
 * exit animations move and scale. unbind clears the field and refuses to run twice.
 */
package com.bravavia.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.device.R;

public class FloatMenuHorizontalDialog_ViewBinding implements Unbinder {
  private FloatMenuHorizontalDialog target;

  @UiThread
  public FloatMenuHorizontalDialog_ViewBinding(FloatMenuHorizontalDialog target, View source) {
    this.target = target;

    // Fails with an error if the view is missing or is not a ViewGroup.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatMenuHorizontalDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
  }
}
