/*
 * Binds the five view fields of MessageDetailFragment from a root view by resource id, and clears
 * them again in unbind.
 */
package com.bravavia.message.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.message.R;

public class MessageDetailFragment_ViewBinding implements Unbinder {
  private MessageDetailFragment target;

  @UiThread
  public MessageDetailFragment_ViewBinding(MessageDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // class, so a layout change must keep all five ids.
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.notice_icon, "field 'ivNotice'", ImageView.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.tvNoticeTime = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'tvNoticeTime'", TextView.class);
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'tvNoticeContent'", TextView.class);
    target.tvUsebutton = Utils.findRequiredViewAsType(source, R.id.use_button, "field 'tvUsebutton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailFragment target = this.target;
    // Clearing the target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNotice = null;
    target.tvNoticeTitle = null;
    target.tvNoticeTime = null;
    target.tvNoticeContent = null;
    target.tvUsebutton = null;
  }
}
