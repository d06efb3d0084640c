/*
 * Connects UnBingEmailFragment's view fields to the views in its layout and routes clicks on four
 * of them to onViewClicked. The constructor looks up each id in the source view, casts it to the
 * field's type and stores the clickable views so that unbind can detach their listeners later.
 * unbind clears every field and listener exactly once; a second call throws.
 */
package com.bravavia.user.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.user.R;

public class UnBingEmailFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which marks the binding as cleared.
     */
    private UnBingEmailFragment target;

    /**
     * The four clickable views are kept only so unbind can remove their listeners.
     */
    private View phoneStateView;
    private View emailStateView;
    private View getValidCodeView;
    private View unBindEmailView;

    @UiThread
    public UnBingEmailFragment_ViewBinding(final UnBingEmailFragment target, View source) {
        this.target = target;

        View view;
        // Throws when the id is absent from the layout, naming the field and method in the
        // message.
        view = Utils.findRequiredView(source, R.id.phone_state, "field 'mPhoneState' and method 'onViewClicked'");
        target.mPhoneState = Utils.castView(view, R.id.phone_state, "field 'mPhoneState'", Button.class);
        phoneStateView = view;
        // DebouncingOnClickListener drops further clicks on any bound view until the next frame,
        // so one tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.email_state, "field 'mEmailState' and method 'onViewClicked'");
        target.mEmailState = Utils.castView(view, R.id.email_state, "field 'mEmailState'", Button.class);
        emailStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are only looked up and cast, with no listener attached.
        target.mUnBindStateLayout = Utils.findRequiredViewAsType(source, R.id.check_state, "field 'mUnBindStateLayout'", LinearLayout.class);
        target.mValidCode = Utils.findRequiredViewAsType(source, R.id.valid_code_et, "field 'mValidCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.get_valid_code, "field 'mSendValidCode' and method 'onViewClicked'");
        target.mSendValidCode = Utils.castView(view, R.id.get_valid_code, "field 'mSendValidCode'", TextView.class);
        getValidCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSmsTime = Utils.findRequiredViewAsType(source, R.id.sms_time, "field 'mSmsTime'", TextView.class);
        target.mUnBindInfoLayout = Utils.findRequiredViewAsType(source, R.id.un_bind_info, "field 'mUnBindInfoLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.un_bind_email, "field 'mUnBindEmailBtn' and method 'onViewClicked'");
        target.mUnBindEmailBtn = Utils.castView(view, R.id.un_bind_email, "field 'mUnBindEmailBtn'", Button.class);
        unBindEmailView = view;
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
        UnBingEmailFragment target = this.target;
        // A second unbind throws instead of clearing views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneState = null;
        target.mEmailState = null;
        target.mUnBindStateLayout = null;
        target.mValidCode = null;
        target.mSendValidCode = null;
        target.mSmsTime = null;
        target.mUnBindInfoLayout = null;
        target.mUnBindEmailBtn = null;

        // Removing each listener ends its reference to the fragment, so a view that outlives it
        // does not keep it reachable.
        phoneStateView.setOnClickListener(null);
        phoneStateView = null;
        emailStateView.setOnClickListener(null);
        emailStateView = null;
        getValidCodeView.setOnClickListener(null);
        getValidCodeView = null;
        unBindEmailView.setOnClickListener(null);
        unBindEmailView = null;
    }
}
