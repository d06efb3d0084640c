/*
 * Binds RenewalDialog's OK text view and its RecyclerView by id. No click handler is attached here
 * because RenewalDialog sets its own OK listener. unbind clears both references, and a second call
 * throws.
 */
package com.bravavia.transaction.add.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class RenewalDialog_ViewBinding implements Unbinder {
    private RenewalDialog target;

    @UiThread
    public RenewalDialog_ViewBinding(RenewalDialog target, View source) {
        this.target = target;
        // Throws when either id is missing or the view has the wrong type; the quoted string names
        // the field in the error.
        target.mOkView = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mOkView'", TextView.class);
        target.recyclerView =  Utils.findRequiredViewAsType(source, R.id.rv_renewal, "field 'recyclerView'", RecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        RenewalDialog target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mOkView = null;
        target.recyclerView = null;

        this.target = null;
    }
}
