/*
 * Binds the close text and guide image of PadAuthorGuideActivity by id from a root view into its
 * fields, and clears them again on unbind.
 */
package com.bravavia.transaction.purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class PadAuthorGuideActivity_ViewBinding implements Unbinder {
  private PadAuthorGuideActivity target;

  @UiThread
  public PadAuthorGuideActivity_ViewBinding(PadAuthorGuideActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // field name appears in that error.
    target.mUseGuideClose = Utils.findRequiredViewAsType(source, R.id.use_guide_close, "field 'mUseGuideClose'", TextView.class);
    target.mUseGuideIV = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'mUseGuideIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PadAuthorGuideActivity target = this.target;
    // A second unbind throws. The target reference is cleared before its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUseGuideClose = null;
    target.mUseGuideIV = null;
  }
}
