/*
 * Binds an ApplyBindEmailFragment's code input, apply button and countdown text to views found in
 * a source layout. Clicks on the button and the countdown both go to the fragment's onViewClicked,
 * which receives the clicked view. The constructor fills the fragment's fields and attaches the
 * listeners, and unbind reverses both steps. A second unbind throws, so it must run at most once.
 */
package com.bravavia.user.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.user.R;

/**
 * 描述：绑定邮箱，填写验证码的fragment的视图绑定
 */
public class ApplyBindEmailFragment_ViewBinding implements Unbinder {
    /**
     * A null value marks the binding as already released, which is how unbind detects a repeated
     * call.
     */
    private ApplyBindEmailFragment target;

    /**
     * Kept only so that unbind can detach the click listener later.
     */
    private View applyView;
    private View countDownView;

    @UiThread
    public ApplyBindEmailFragment_ViewBinding(final ApplyBindEmailFragment target, View source) {
        this.target = target;

        target.mEmailCode = Utils.findRequiredViewAsType(source, R.id.sms_code, "field 'mEmailCode'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.apply_bind, "field 'mApply' and method 'onViewClicked'");
        target.mApply = Utils.castView(view, R.id.apply_bind, "field 'mApply'", Button.class);
        applyView = view;
        // The debouncing listener drops taps that come too quickly after another click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_count_down, "field 'mTvCountDown' and method 'onViewClicked'");
        target.mTvCountDown = Utils.castView(view2, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
        countDownView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ApplyBindEmailFragment target = this.target;
        // A second call fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmailCode = null;
        target.mApply = null;
        target.mTvCountDown = null;

        // The anonymous listeners capture the fragment, so removing them stops the views from
        // keeping it reachable.
        applyView.setOnClickListener(null);
        applyView = null;

        countDownView.setOnClickListener(null);
        countDownView = null;
    }
}
