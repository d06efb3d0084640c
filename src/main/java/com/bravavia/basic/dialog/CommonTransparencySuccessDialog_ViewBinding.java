/*
 * Attaches CommonTransparencySuccessDialog's mTip field to the tv_tips view in the source view,
 * and clears that field again on unbind.
 */
package com.bravavia.basic.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.basic.R;

public class CommonTransparencySuccessDialog_ViewBinding implements Unbinder {
  private CommonTransparencySuccessDialog target;

  @UiThread
  public CommonTransparencySuccessDialog_ViewBinding(CommonTransparencySuccessDialog target,
      View source) {
    this.target = target;

    // Throws if tv_tips is missing or is not a TextView. The quoted text names the field in that
    // error.
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonTransparencySuccessDialog target = this.target;
    // The first call sets target to null, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTip = null;
  }
}
