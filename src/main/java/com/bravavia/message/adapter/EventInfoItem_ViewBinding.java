/*
 * Fills and clears the four view fields of an EventInfoItem. The constructor looks up each id in
 * the source view and casts it, failing if a view is missing or has the wrong type. unbind sets
 * the fields back to null.
 */
package com.bravavia.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.message.R;

public class EventInfoItem_ViewBinding implements Unbinder {
  private EventInfoItem target;

  @UiThread
  public EventInfoItem_ViewBinding(EventInfoItem target, View source) {
    this.target = target;

    target.mTvTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvPic = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventInfoItem target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mIvPic = null;
  }
}
