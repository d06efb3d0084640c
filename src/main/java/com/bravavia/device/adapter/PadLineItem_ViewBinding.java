/*
 * Butter Knife binding that fills PadLineItem's ctLine and tvLine from a row view and clears them
 * again on unbind.
 */
package com.bravavia.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.device.R;

public class PadLineItem_ViewBinding implements Unbinder {
  private PadLineItem target;

  @UiThread
  public PadLineItem_ViewBinding(PadLineItem target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or has another type.
    target.ctLine = Utils.findRequiredViewAsType(source, R.id.ct_line, "field 'ctLine'", AppCompatCheckedTextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PadLineItem target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctLine = null;
    target.tvLine = null;
  }
}
