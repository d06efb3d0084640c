/*
 * Binds the super-VIP fragment's description and apply views from its inflated layout and clears
 * them again on unbind.
 */
package com.bravavia.transaction.add.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class AddSuperVipFragment_ViewBinding implements Unbinder {
    private AddSuperVipFragment target;

    @UiThread
    public AddSuperVipFragment_ViewBinding(AddSuperVipFragment target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.mGoodsDesc = Utils.findRequiredViewAsType(source, R.id.goods_desc, "field 'mGoodsDesc'", TextView.class);
        target.mApply = Utils.findRequiredViewAsType(source, R.id.apply, "field 'mApply'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddSuperVipFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mGoodsDesc = null;
        target.mApply = null;
    }
}
