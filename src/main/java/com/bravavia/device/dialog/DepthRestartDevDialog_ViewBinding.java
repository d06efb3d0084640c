/*
 * Wires the views of DepthRestartDevDialog's layout into the dialog's fields and sends their
 * clicks to its onViewClicked. The constructor looks each view up in the given root and stores it
 * on the target. For each clickable view it also keeps its own reference, so unbind can later
 * detach the listener. title_content gets only a field, and iv_clone gets only a listener. The
 * constructor runs on the UI thread and must finish before the dialog uses its fields. unbind
 * nulls every field and listener that the constructor set.
 */
package com.bravavia.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.basic.R;

/**
 * Binds the dialog's views and routes clicks on the message, cancel, ok and close views to
 * onViewClicked.
 * unbind() undoes this once; a second call throws.
 */
public class DepthRestartDevDialog_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value here means the bindings have been cleared.
     */
    private DepthRestartDevDialog target;

    /**
     * These are the views that received a click listener, kept only so unbind can detach it.
     */
    private View msgContentView;
    private View cancelClickView;
    private View okClickView;
    private View closeClickView;

    @UiThread
    public DepthRestartDevDialog_ViewBinding(final DepthRestartDevDialog target, View source) {
        this.target = target;

        View view;
        target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", TextView.class);
        // The lookup fails if msg_content is absent from source, and the description string
        // appears in that error. The same view is then cast for the field and given a listener.
        view = Utils.findRequiredView(source, R.id.msg_content, "field 'msgContent' and method 'onViewClicked'");
        target.msgContent = Utils.castView(view, R.id.msg_content, "field 'msgContent'", TextView.class);
        msgContentView = view;
        // Every listener forwards the clicked view to one shared handler, which has to tell the
        // views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The cancel and ok fields use ids from com.bravavia.basic.R, while their click listeners
        // below use ids from com.bravavia.device.R. The two sets must resolve to the same views for
        // clicks to reach the bound fields.
        target.cancelView = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelView'", TextView.class);
        target.okView = Utils.findRequiredViewAsType(source, R.id.ok, "field 'okView'", TextView.class);
        view = Utils.findRequiredView(source, com.bravavia.device.R.id.cancel, "method 'onViewClicked'");
        cancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.bravavia.device.R.id.ok, "method 'onViewClicked'");
        okClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The close view gets a listener but no field on the target.
        view = Utils.findRequiredView(source, com.bravavia.device.R.id.iv_clone, "method 'onViewClicked'");
        closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DepthRestartDevDialog target = this.target;
        // Clearing target first makes a second unbind throw here instead of touching fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleContent = null;
        target.msgContent = null;
        target.cancelView = null;
        target.okView = null;

        // The listeners are removed so the views no longer hold a reference back to the dialog.
        msgContentView.setOnClickListener(null);
        msgContentView = null;
        cancelClickView.setOnClickListener(null);
        cancelClickView = null;
        okClickView.setOnClickListener(null);
        okClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
