/*
 * Binds the single tip image of ReceiveRedBeanTipDialog, throwing if the layout lacks it or it is
 * not an ImageView, and clears that field on a single unbind.
 */
package com.bravavia.basic.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.basic.R;

public class ReceiveRedBeanTipDialog_ViewBinding implements Unbinder {
  private ReceiveRedBeanTipDialog target;

  @UiThread
  public ReceiveRedBeanTipDialog_ViewBinding(ReceiveRedBeanTipDialog target, View source) {
    this.target = target;

    target.mTipImage = Utils.findRequiredViewAsType(source, R.id.tip_image, "field 'mTipImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveRedBeanTipDialog target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipImage = null;
  }
}
