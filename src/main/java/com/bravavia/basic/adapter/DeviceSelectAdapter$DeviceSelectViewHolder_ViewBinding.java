/*
 * Binds the three views of a DeviceSelectViewHolder. The constructor looks up each id in the
 * source view and assigns it to the holder's field, failing if an id is missing or has the wrong
 * type; unbind clears those fields. unbind works only once, because it sets target to null, and a
 * second call throws IllegalStateException.
 */
package com.bravavia.basic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.basic.R;

public class DeviceSelectAdapter$DeviceSelectViewHolder_ViewBinding implements Unbinder {
  private DeviceSelectAdapter.DeviceSelectViewHolder target;

  @UiThread
  public DeviceSelectAdapter$DeviceSelectViewHolder_ViewBinding(
      DeviceSelectAdapter.DeviceSelectViewHolder target, View source) {
    this.target = target;

    target.mIvDeviceLevel = Utils.findRequiredViewAsType(source, R.id.iv_device_level, "field 'mIvDeviceLevel'", ImageView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mIvDeviceSelect = Utils.findRequiredViewAsType(source, R.id.iv_device_select, "field 'mIvDeviceSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSelectAdapter.DeviceSelectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes any later unbind call fail fast.
    this.target = null;

    target.mIvDeviceLevel = null;
    target.mTvDeviceName = null;
    target.mIvDeviceSelect = null;
  }
}
