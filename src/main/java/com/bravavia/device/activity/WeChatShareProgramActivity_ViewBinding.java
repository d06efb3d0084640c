/*
 * Binds the four annotated fields of a WeChatShareProgramActivity to required views found under
 * source by id. No click listeners are attached here; the activity sets its own in onCreate.
 * unbind nulls those fields and throws if the bindings were already cleared.
 */
package com.bravavia.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.device.R;

public class WeChatShareProgramActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind, which uses it to reject a second
   * call.
   */
  private WeChatShareProgramActivity target;

  @UiThread
  public WeChatShareProgramActivity_ViewBinding(WeChatShareProgramActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view has another type, with the
    // quoted field name in the error.
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBackButton'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.ivShareMiniProgram = Utils.findRequiredViewAsType(source, R.id.iv_share_mini_program, "field 'ivShareMiniProgram'", ImageView.class);
    target.tvShareCancel = Utils.findRequiredViewAsType(source, R.id.tv_share_cancel, "field 'tvShareCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatShareProgramActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackButton = null;
    target.mTitleView = null;
    target.ivShareMiniProgram = null;
    target.tvShareCancel = null;
  }
}
