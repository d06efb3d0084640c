/*
 * Connects the four views of a payment option row to a PaySelectionAdapter.PaySelectionViewHolder,
 * and later releases them. The constructor looks up each view by its id inside the row view,
 * including a Fresco SimpleDraweeView for the icon. unbind clears every reference so the holder no
 * longer holds the views.
 */
package com.bravavia.transaction.purchase.adapter.processnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.transaction.R;

public class PaySelectionAdapter$PaySelectionViewHolder_ViewBinding implements Unbinder {
    private PaySelectionAdapter.PaySelectionViewHolder target;

    @UiThread
    public PaySelectionAdapter$PaySelectionViewHolder_ViewBinding(PaySelectionAdapter.PaySelectionViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an error that names the quoted field if the id is absent from the
        // row layout or the view has another type.
        target.imageIcon = Utils.findRequiredViewAsType(source, R.id.icon_pay_way, "field 'imageIcon'", SimpleDraweeView.class);
        target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
        target.imgSelection = Utils.findRequiredViewAsType(source, R.id.icon_select_state, "field 'imgSelection'", ImageView.class);
        target.tvPayDesc = Utils.findRequiredViewAsType(source, R.id.tv_pay_desc, "field 'tvPayDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaySelectionAdapter.PaySelectionViewHolder target = this.target;
        // target is nulled on the first call, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageIcon = null;
        target.tvPayWay = null;
        target.imgSelection = null;
        target.tvPayDesc = null;
    }
}
