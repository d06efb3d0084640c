/*
 * Connects the three views of a device list row to a DevListAdapter.DevItemViewHolder, and later
 * releases them. The constructor looks up each view by its id inside the row view. unbind clears
 * the references again, so the holder no longer points at the views.
 */
package com.bravavia.transaction.purchase.adapter.processnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class DevListAdapter$DevItemViewHolder_ViewBinding implements Unbinder {
    private DevListAdapter.DevItemViewHolder target;

    @UiThread
    public DevListAdapter$DevItemViewHolder_ViewBinding(DevListAdapter.DevItemViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an error that names the quoted field if the id is absent from the
        // row layout or the view is of another type.
        target.mIConDeviceLevel = Utils.findRequiredViewAsType(source, R.id.icon_device_level, "field 'mIConDeviceLevel'", ImageView.class);
        target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
        target.mTvDeviceLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_device_left_time, "field 'mTvDeviceLeftTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DevListAdapter.DevItemViewHolder target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIConDeviceLevel = null;
        target.mTvDeviceName = null;
        target.mTvDeviceLeftTime = null;
    }
}
