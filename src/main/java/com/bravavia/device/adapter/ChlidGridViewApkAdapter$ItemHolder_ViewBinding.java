/*
 * Finds the five views of one APK grid cell (icon, name, size, checkbox and cell layout) in the
 * inflated cell and stores them in a ChlidGridViewApkAdapter.ItemHolder. unbind clears them again.
 * Binding must happen before unbind, and unbind may run only once.
 */
package com.bravavia.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.device.R;

public class ChlidGridViewApkAdapter$ItemHolder_ViewBinding implements Unbinder {
  private ChlidGridViewApkAdapter.ItemHolder target;

  @UiThread
  public ChlidGridViewApkAdapter$ItemHolder_ViewBinding(ChlidGridViewApkAdapter.ItemHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing or the view
    // is of another type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.upload_child_icon, "field 'icon'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.upload_apk_name, "field 'name'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.upload_apk_size, "field 'size'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkbox'", CheckBox.class);
    target.itemView = Utils.findRequiredViewAsType(source, R.id.upload_child_layout, "field 'itemView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChlidGridViewApkAdapter.ItemHolder target = this.target;
    // target is nulled first, so a repeated unbind throws here rather than clearing an already
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.size = null;
    target.checkbox = null;
    target.itemView = null;
  }
}
