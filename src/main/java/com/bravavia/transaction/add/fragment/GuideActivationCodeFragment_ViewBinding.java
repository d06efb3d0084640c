/*
 * Binds the activation-code guide fragment's two mode rows, sends their clicks to onViewClicked,
 * and reverses both steps on unbind.
 */
package com.bravavia.transaction.add.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class GuideActivationCodeFragment_ViewBinding implements Unbinder {
    private GuideActivationCodeFragment target;

    /**
     * Held only so unbind can remove the click listeners.
     */
    private View padAddModeView;
    private View padContinueModeView;

    @UiThread
    public GuideActivationCodeFragment_ViewBinding(final GuideActivationCodeFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the row is missing; the message names both the field and the click method that
        // need it.
        view = Utils.findRequiredView(source, R.id.pad_add_mode, "field 'mItemPadAddMode' and method 'onViewClicked'");
        target.mItemPadAddMode = Utils.castView(view, R.id.pad_add_mode, "field 'mItemPadAddMode'", RelativeLayout.class);
        padAddModeView = view;
        // Clicks pass through ButterKnife's debouncing listener before the fragment's own
        // double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same steps for the second row; both rows share one click method, which tells them apart
        // by view id.
        view = Utils.findRequiredView(source, R.id.pad_continue_mode, "field 'mItemPadContinueMode' and method 'onViewClicked'");
        target.mItemPadContinueMode = Utils.castView(view, R.id.pad_continue_mode, "field 'mItemPadContinueMode'", RelativeLayout.class);
        padContinueModeView = view;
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
        GuideActivationCodeFragment target = this.target;
        // Unbinding a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemPadAddMode = null;
        target.mItemPadContinueMode = null;

        // Listeners are cleared so the views no longer call into the unbound fragment.
        padAddModeView.setOnClickListener(null);
        padAddModeView = null;
        padContinueModeView.setOnClickListener(null);
        padContinueModeView = null;
    }
}
