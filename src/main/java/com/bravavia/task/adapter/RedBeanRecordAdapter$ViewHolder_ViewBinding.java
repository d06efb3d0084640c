/*
 * Connects a record row holder's three text fields to their views by id and nulls them on
 * `unbind`. Lookup fails with an exception if a view is missing or of the wrong type. The instance
 * can be unbound once only.
 */
package com.bravavia.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.task.R;

public class RedBeanRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RedBeanRecordAdapter.ViewHolder target;

  @UiThread
  public RedBeanRecordAdapter$ViewHolder_ViewBinding(RedBeanRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name ends up in the exception thrown when `R.id.event` is absent or not a
    // `TextView`.
    target.event = Utils.findRequiredViewAsType(source, R.id.event, "field 'event'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.redbean = Utils.findRequiredViewAsType(source, R.id.redbean, "field 'redbean'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedBeanRecordAdapter.ViewHolder target = this.target;
    // Repeated `unbind` calls are rejected, because the first one nulls `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.event = null;
    target.time = null;
    target.redbean = null;
  }
}
