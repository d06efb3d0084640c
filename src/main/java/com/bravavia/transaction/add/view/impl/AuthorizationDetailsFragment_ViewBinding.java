/*
 * Connects AuthorizationDetailsFragment to its layout. The constructor looks up each required view
 * in source by id and stores it in the matching fragment field. It also gives the confirm and copy
 * views click listeners that forward to onViewClicked. Those two views are kept here so that
 * unbind can detach their listeners after it nulls every fragment field. The constructor must run
 * before the fragment touches any bound field, and unbind may run only once.
 */
package com.bravavia.transaction.add.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.bravavia.transaction.R;

public class AuthorizationDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind call is detected.
     */
    private AuthorizationDetailsFragment target;

    /**
     * Kept only so unbind can remove the listener set on it.
     */
    private View confirmView;

    private View copyCodeView;

    @UiThread
    public AuthorizationDetailsFragment_ViewBinding(final AuthorizationDetailsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, quoting the given description, if the id is missing from
        // source, so a layout without this view fails at bind time rather than at first use.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.confirm_authorization, "field 'mConfirm' and method 'onViewClicked'");
        // castView checks that the found view is a TextView before it is assigned.
        target.mConfirm = butterknife.internal.Utils.castView(view, R.id.confirm_authorization, "field 'mConfirm'", TextView.class);
        confirmView = view;
        // DebouncingOnClickListener drops clicks that arrive before its re-enable post has run;
        // the fragment adds its own double-click check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one call, for views that
        // need no listener.
        target.mProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        target.mPadName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pad_name, "field 'mPadName'", TextView.class);
        target.mPadCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pad_code, "field 'mPadCode'", TextView.class);
        target.mPadLeftTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pad_left_time, "field 'mPadLeftTime'", TextView.class);
        target.mAuthorizationCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.authorization_code, "field 'mAuthorizationCode'", TextView.class);
        // Reuses the local view variable, which is safe because the confirm view is already saved
        // in confirmView.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.copy_code, "field 'mCopyCode' and method 'onViewClicked'");
        target.mCopyCode = butterknife.internal.Utils.castView(view, R.id.copy_code, "field 'mCopyCode'", ImageView.class);
        copyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mGrantAuthority = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_grant_authority, "field 'mGrantAuthority'", TextView.class);
        target.mGrantCodeState = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_grant_code_state, "field 'mGrantCodeState'", TextView.class);
        target.mAuthorizationAccount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.authorization_account, "field 'mAuthorizationAccount'", TextView.class);
        target.mAuthorizationAccountBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.authorization_account_bar, "field 'mAuthorizationAccountBar'", RelativeLayout.class);
        target.mExpireTimeName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.expire_time_name, "field 'mExpireTimeName'", TextView.class);
        target.mGrantCodeExpireTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_grant_code_expire_time, "field 'mGrantCodeExpireTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthorizationDetailsFragment target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding on to views after unbinding.
        target.mConfirm = null;
        target.mProgressBar = null;
        target.mPadName = null;
        target.mPadCode = null;
        target.mPadLeftTime = null;
        target.mAuthorizationCode = null;
        target.mCopyCode = null;
        target.mGrantAuthority = null;
        target.mGrantCodeState = null;
        target.mAuthorizationAccount = null;
        target.mAuthorizationAccountBar = null;
        target.mExpireTimeName = null;
        target.mGrantCodeExpireTime = null;

        // Removing the listeners cuts the link from the views back to the fragment that the
        // anonymous listeners hold.
        confirmView.setOnClickListener(null);
        confirmView = null;
        copyCodeView.setOnClickListener(null);
        copyCodeView = null;
    }
}
