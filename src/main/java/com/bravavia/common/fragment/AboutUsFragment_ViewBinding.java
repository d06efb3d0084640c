/*
 * Binds AboutUsFragment's two text views from the inflated source view and fails if either one is
 * missing or has the wrong type. unbind nulls both fields and detaches the target.
 */
package com.bravavia.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.common.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
    private AboutUsFragment target;

    @UiThread
    public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
        this.target = target;

        target.mVersions = Utils.findRequiredViewAsType(source, R.id.versions, "field 'mVersions'", TextView.class);
        target.mChannelName = Utils.findRequiredViewAsType(source, R.id.channel_name, "field 'mChannelName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutUsFragment target = this.target;
        // A second unbind throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the reference before the fields, so later unbind calls hit the check above.
        this.target = null;

        target.mVersions = null;
        target.mChannelName = null;
    }
}
