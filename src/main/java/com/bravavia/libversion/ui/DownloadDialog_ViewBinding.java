/*
 * Binding for DownloadDialog. The constructor finds the content text, progress bar and cancel view
 * in the inflated layout, assigns them to the dialog's fields, and routes cancel clicks to
 * onViewClicked; unbind reverses all of it.
 */
package com.bravavia.libversion.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.libversion.R;

public class DownloadDialog_ViewBinding implements Unbinder {
    private DownloadDialog target;

    private View cancelClickView;

    @UiThread
    public DownloadDialog_ViewBinding(final DownloadDialog target, View source) {
        this.target = target;

        View view;
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
        target.mPrgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mPrgressBar'", ProgressBar.class);
        // The cancel view is both a bound field and a click target, so it is looked up once and
        // kept in cancelClickView for unbind.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'onViewClicked'");
        target.mCancelView = Utils.castView(view, R.id.cancel, "field 'mCancelView'", TextView.class);
        cancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadDialog target = this.target;
        // A second unbind throws; clearing target first marks the binding as released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.mPrgressBar = null;
        target.mCancelView = null;

        // Removing the listener means the view no longer references the dialog.
        cancelClickView.setOnClickListener(null);
        cancelClickView = null;
    }
}
