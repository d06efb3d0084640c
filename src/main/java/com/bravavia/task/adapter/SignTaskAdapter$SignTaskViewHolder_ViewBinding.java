/*
 * Looks up the sign-task holder's one text view in its item view, casts it and stores it in the
 * holder, then nulls it again on unbind. The lookup is required, so a layout without that id fails
 * at construction instead of binding null.
 */
package com.bravavia.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.task.R;

public class SignTaskAdapter$SignTaskViewHolder_ViewBinding implements Unbinder {
  private SignTaskAdapter.SignTaskViewHolder holder;

  @UiThread
  public SignTaskAdapter$SignTaskViewHolder_ViewBinding(SignTaskAdapter.SignTaskViewHolder holder,
      View source) {
    this.holder = holder;
    holder.mTaskDescribe = Utils.findRequiredViewAsType(source, R.id.sign_task_describeList, "field 'mTaskDescribe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignTaskAdapter.SignTaskViewHolder holder = this.holder;
    // Nulling the stored holder first makes any second unbind call fail here.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;
    holder.mTaskDescribe = null;
  }
}
