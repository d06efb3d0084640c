/*
 * Binds TimingDialog's code field, obtain button, progress bar, time text, cancel and OK views by
 * id. The obtain, cancel and OK views each get a ButterKnife DebouncingOnClickListener that
 * forwards the tapped view to the single onViewClicked(View), which branches on the view id.
 * unbind clears every field and removes the three click listeners; a second call throws.
 */
package com.bravavia.transaction.add.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class TimingDialog_ViewBinding implements Unbinder {
    private TimingDialog target;

    /**
     * The three clickable views are kept so that unbind can remove their listeners.
     */
    private View obtainButtonView;

    private View cancelView;

    private View okView;

    @UiThread
    public TimingDialog_ViewBinding(final TimingDialog target, View source) {
        this.target = target;

        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        View view;
        // One lookup serves both the mObtainButton field and the click handler. The quoted string
        // names both in the error if the id is missing.
        view = Utils.findRequiredView(source, R.id.obtain_button, "field 'mObtainButton' and method 'onViewClicked'");
        target.mObtainButton = Utils.castView(view, R.id.obtain_button, "field 'mObtainButton'", Button.class);
        obtainButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on because onViewClicked chooses its branch from the
                // view's id.
                target.onViewClicked(p0);
            }
        });
        // The progress bar and time text are bound without click handlers.
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
        target.mAdTime = Utils.findRequiredViewAsType(source, R.id.ad_time, "field 'mAdTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'onViewClicked'");
        target.mCancelView = Utils.castView(view, R.id.cancel, "field 'mCancelView'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ok, "field 'mOkView' and method 'onViewClicked'");
        target.mOkView = Utils.castView(view, R.id.ok, "field 'mOkView'", TextView.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TimingDialog target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtCode = null;
        target.mObtainButton = null;
        target.mProgress = null;
        target.mAdTime = null;
        target.mCancelView = null;
        target.mOkView = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the dialog.
        obtainButtonView.setOnClickListener(null);
        obtainButtonView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;

        this.target = null;
    }
}
