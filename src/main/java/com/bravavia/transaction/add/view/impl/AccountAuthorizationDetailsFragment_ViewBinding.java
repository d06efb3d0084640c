/*
 * Binds the grant details fragment's nine views, sends confirm-button clicks to onViewClicked, and
 * reverses both on unbind.
 */
package com.bravavia.transaction.add.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class AccountAuthorizationDetailsFragment_ViewBinding implements Unbinder {
    private AccountAuthorizationDetailsFragment target;

    /**
     * Only the confirm view has a listener, so only it is kept for unbind.
     */
    private View confirmView;

    @UiThread
    public AccountAuthorizationDetailsFragment_ViewBinding(final AccountAuthorizationDetailsFragment target, View source) {
        this.target = target;

        View view;
        // Fetched with findRequiredView so the same view serves the field and the click; castView
        // then checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.confirm_authorization, "field 'mConfirm' and method 'onViewClicked'");
        target.mConfirm = Utils.castView(view, R.id.confirm_authorization, "field 'mConfirm'", TextView.class);
        confirmView = view;
        // ButterKnife's debouncing listener filters repeated clicks; the fragment adds no
        // double-click check of its own.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views have no listeners and are looked up by type; any missing id throws
        // while binding, before the fragment uses them.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        target.mPadName = Utils.findRequiredViewAsType(source, R.id.pad_name, "field 'mPadName'", TextView.class);
        target.mPadCode = Utils.findRequiredViewAsType(source, R.id.pad_code, "field 'mPadCode'", TextView.class);
        target.mPadLeftTime = Utils.findRequiredViewAsType(source, R.id.pad_left_time, "field 'mPadLeftTime'", TextView.class);
        target.mAuthorizationTitle = Utils.findRequiredViewAsType(source, R.id.authorization_title, "field 'mAuthorizationTitle'", TextView.class);
        target.mAuthorizationAccount = Utils.findRequiredViewAsType(source, R.id.authorization_account, "field 'mAuthorizationAccount'", TextView.class);
        target.mGrantAuthority = Utils.findRequiredViewAsType(source, R.id.tv_grant_authority, "field 'mGrantAuthority'", TextView.class);
        target.mExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_grant_expire_time, "field 'mExpireTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountAuthorizationDetailsFragment target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mConfirm = null;
        target.mProgressBar = null;
        target.mPadName = null;
        target.mPadCode = null;
        target.mPadLeftTime = null;
        target.mAuthorizationTitle = null;
        target.mAuthorizationAccount = null;
        target.mGrantAuthority = null;
        target.mExpireTime = null;

        // The listener is removed after the fields are nulled, so the confirm view cannot call
        // into the unbound fragment.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
