/*
 * Connects a SwitchLineViewHolder to its row view with ButterKnife: the constructor finds the line
 * text and the check icon in source and stores them in the holder's fields, and unbind clears them
 * again. The target is held only between those two calls.
 */
package com.bravavia.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.device.R;

public class SwitchLineAdapter$SwitchLineViewHolder_ViewBinding implements Unbinder {
  private SwitchLineAdapter.SwitchLineViewHolder target;

  @UiThread
  public SwitchLineAdapter$SwitchLineViewHolder_ViewBinding(
      SwitchLineAdapter.SwitchLineViewHolder target, View source) {
    this.target = target;

    target.lineInfo = Utils.findRequiredViewAsType(source, R.id.tv_line_info, "field 'lineInfo'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'check'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchLineAdapter.SwitchLineViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineInfo = null;
    target.check = null;
  }
}
