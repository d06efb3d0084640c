/*
 * Assigns the six view fields of a MessageItem from a row view by id, checking each one for
 * presence and type, and clears them in unbind. Clearing mContent makes the posted ellipsis check
 * in MessageItem return early if it runs after unbinding.
 */
package com.bravavia.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bravavia.message.R;

public class MessageItem_ViewBinding implements Unbinder {
  private MessageItem target;

  @UiThread
  public MessageItem_ViewBinding(MessageItem target, View source) {
    this.target = target;

    target.mTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    target.mBtnLook = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_look_more, "field 'mBtnLook'", TextView.class);
    // btn_use and btn_look_more must both exist in the row layout, because bindData changes their
    // visibility on every bind.
    target.mBtnUse = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_use, "field 'mBtnUse'", TextView.class);
    target.mIvAvatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageItem target = this.target;
    // Throws on a repeated unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mTitle = null;
    target.mContent = null;
    target.mBtnLook = null;
    target.mBtnUse = null;
    target.mIvAvatar = null;
  }
}
