/*
 * Binds the authorization guide fragment's two rows, routes their clicks to onViewClicked, and
 * undoes both on unbind.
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

public class AuthorizationGuideFragment_ViewBinding implements Unbinder {
    private AuthorizationGuideFragment target;

    /**
     * The clicked views are kept so unbind can detach their listeners after the fragment's fields
     * are nulled.
     */
    private View accountAuthorizationView;
    private View authorizationCodeView;

    @UiThread
    public AuthorizationGuideFragment_ViewBinding(final AuthorizationGuideFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click method, and it throws if the view is
        // missing; castView then checks that it is a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.account_authorization, "field 'mAccountAuthorization' and method 'onViewClicked'");
        target.mAccountAuthorization = Utils.castView(view, R.id.account_authorization, "field 'mAccountAuthorization'", RelativeLayout.class);
        accountAuthorizationView = view;
        // ButterKnife's debouncing listener filters repeated clicks before the fragment's own
        // fast-double-click check runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.authorization_code_mode, "field 'mAuthorizationCode' and method 'onViewClicked'");
        target.mAuthorizationCode = Utils.castView(view, R.id.authorization_code_mode, "field 'mAuthorizationCode'", RelativeLayout.class);
        authorizationCodeView = view;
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
        AuthorizationGuideFragment target = this.target;
        // Bindings are single-use: unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAccountAuthorization = null;
        target.mAuthorizationCode = null;

        // Removing the listeners stops the detached views from calling into the fragment after
        // unbind.
        accountAuthorizationView.setOnClickListener(null);
        accountAuthorizationView = null;
        authorizationCodeView.setOnClickListener(null);
        authorizationCodeView = null;
    }
}
