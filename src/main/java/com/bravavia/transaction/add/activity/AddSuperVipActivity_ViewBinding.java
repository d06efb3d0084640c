/*
 * Fills the goods description and apply button fields of AddSuperVipActivity from the inflated
 * view tree, failing if either id is absent. unbind() nulls both fields and the target, and throws
 * if called a second time. No click listeners are attached here, because the activity sets its own
 * on the apply button.
 */
package com.bravavia.transaction.add.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class AddSuperVipActivity_ViewBinding implements Unbinder {
  private AddSuperVipActivity target;

  @UiThread
  public AddSuperVipActivity_ViewBinding(AddSuperVipActivity target, View source) {
    this.target = target;

    target.mGoodsDesc = Utils.findRequiredViewAsType(source, R.id.goods_desc, "field 'mGoodsDesc'", TextView.class);
    target.mApply = Utils.findRequiredViewAsType(source, R.id.apply, "field 'mApply'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSuperVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsDesc = null;
    target.mApply = null;
  }
}
