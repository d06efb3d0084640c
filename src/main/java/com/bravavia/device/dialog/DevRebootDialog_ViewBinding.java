/*
 * Looks up the five views of DevRebootDialog's layout and assigns them to its fields. No click
 * listeners are set here, because the dialog attaches them itself in inflateView, which
 * dereferences three of these fields. unbind nulls the fields once, and a second call throws.
 */
package com.bravavia.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.device.R;

public class DevRebootDialog_ViewBinding implements Unbinder {
    private DevRebootDialog target;

    @UiThread
    public DevRebootDialog_ViewBinding(DevRebootDialog target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from source or if the view is not of the given
        // class.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.iconClose = Utils.findRequiredViewAsType(source, R.id.icon_close, "field 'iconClose'", ImageView.class);
        target.btnReboot = Utils.findRequiredViewAsType(source, R.id.btn_re_boot, "field 'btnReboot'", Button.class);
        target.btnCustomService = Utils.findRequiredViewAsType(source, R.id.btn_custom_service, "field 'btnCustomService'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DevRebootDialog target = this.target;
        // target doubles as the bound flag: null means the dialog is already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.iconClose = null;
        target.btnReboot = null;
        target.btnCustomService = null;
    }
}
