/*
 * Fills the five notice view fields of a MessageDetailActivity by looking each one up in source by
 * id and casting it; a missing id or a wrong widget type fails in the constructor. unbind clears
 * those fields and the target reference, and throws if called a second time.
 */
package com.bravavia.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.message.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the lookup or cast fails.
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.notice_icon, "field 'ivNotice'", ImageView.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.tvNoticeTime = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'tvNoticeTime'", TextView.class);
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'tvNoticeContent'", TextView.class);
    target.tvUsebutton = Utils.findRequiredViewAsType(source, R.id.use_button, "field 'tvUsebutton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields on an activity that may be
    // bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNotice = null;
    target.tvNoticeTitle = null;
    target.tvNoticeTime = null;
    target.tvNoticeContent = null;
    target.tvUsebutton = null;
  }
}
