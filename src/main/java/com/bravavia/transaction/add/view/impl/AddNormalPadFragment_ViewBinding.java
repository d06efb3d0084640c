/*
 * Butter Knife binding for AddNormalPadFragment: the constructor finds content_container in the
 * source view as a required FrameLayout and stores it in mContentContainer, and unbind clears that
 * field.
 */
package com.bravavia.transaction.add.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class AddNormalPadFragment_ViewBinding implements Unbinder {
    private AddNormalPadFragment target;

    @UiThread
    public AddNormalPadFragment_ViewBinding(AddNormalPadFragment target, View source) {
        this.target = target;

        target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddNormalPadFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentContainer = null;
    }
}
