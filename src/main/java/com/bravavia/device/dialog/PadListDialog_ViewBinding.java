/*
 * Binds the dialog's background view and its two RecyclerViews from the inflated layout, and sends
 * debounced background clicks to onViewClicked; unbind clears the fields and listener again and
 * may run only once.
 */
package com.bravavia.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.device.R;

public class PadListDialog_ViewBinding implements Unbinder {
    private PadListDialog target;

    /**
     * Held so unbind can remove the click listener after the target fields are cleared.
     */
    private View bgClickView;

    @UiThread
    public PadListDialog_ViewBinding(final PadListDialog target, View source) {
        this.target = target;

        // findRequiredView throws if the layout lacks this view, naming the field and method in
        // the message.
        View view = Utils.findRequiredView(source, R.id.padlist_bg_view, "field 'padlistBgView' and method 'onViewClicked'");
        target.padlistBgView = view;
        this.bgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.rvTabPage = Utils.findRequiredViewAsType(source, R.id.rv_tab_page, "field 'rvTabPage'", RecyclerView.class);
        target.rvPadList = Utils.findRequiredViewAsType(source, R.id.rv_pad_list, "field 'rvPadList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PadListDialog target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.padlistBgView = null;
        target.rvTabPage = null;
        target.rvPadList = null;

        this.bgClickView.setOnClickListener(null);
        this.bgClickView = null;
    }
}
