/*
 * Looks up the failure-tip and reload text views of a NoDataViewHolder by id when constructed and
 * stores them in the holder; unbind() clears them again.
 */
package com.bravavia.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.task.R;

public class NewTaskAdapter$NoDataViewHolder_ViewBinding implements Unbinder {
  private NewTaskAdapter.NoDataViewHolder target;

  @UiThread
  public NewTaskAdapter$NoDataViewHolder_ViewBinding(NewTaskAdapter.NoDataViewHolder target,
      View source) {
    this.target = target;

    target.tv_fail_tip = Utils.findRequiredViewAsType(source, R.id.tv_fail_tip, "field 'tv_fail_tip'", TextView.class);
    target.tv_reload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tv_reload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local lets the reference be cleared first, so any later unbind()
    // meets null and throws instead of clearing twice.
    NewTaskAdapter.NoDataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fail_tip = null;
    target.tv_reload = null;
  }
}
