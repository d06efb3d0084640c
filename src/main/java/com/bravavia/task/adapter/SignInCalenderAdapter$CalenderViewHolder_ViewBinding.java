/*
 * Connects the four overlapping views of one calendar cell holder by resource id and nulls them
 * again in `unbind`. Construction throws on a missing or mistyped view. A second `unbind` throws.
 */
package com.bravavia.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.task.R;

public class SignInCalenderAdapter$CalenderViewHolder_ViewBinding implements Unbinder {
  private SignInCalenderAdapter.CalenderViewHolder target;

  @UiThread
  public SignInCalenderAdapter$CalenderViewHolder_ViewBinding(
      SignInCalenderAdapter.CalenderViewHolder target, View source) {
    this.target = target;

    // All four views share the same cell; the adapter shows one at a time by toggling visibility.
    target.calenderDay = Utils.findRequiredViewAsType(source, R.id.calender_day, "field 'calenderDay'", TextView.class);
    target.toDay = Utils.findRequiredViewAsType(source, R.id.calender_today, "field 'toDay'", TextView.class);
    target.signDay = Utils.findRequiredViewAsType(source, R.id.calender_sign_day, "field 'signDay'", TextView.class);
    target.ivCalender = Utils.findRequiredViewAsType(source, R.id.iv_calender, "field 'ivCalender'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInCalenderAdapter.CalenderViewHolder target = this.target;
    // The null set by the first call marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calenderDay = null;
    target.toDay = null;
    target.signDay = null;
    target.ivCalender = null;
  }
}
