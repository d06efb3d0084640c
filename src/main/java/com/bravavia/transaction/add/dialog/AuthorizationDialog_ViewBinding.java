/*
 * Binds the title, content and OK views of AuthorizationDialog from the inflated layout by id, and
 * routes OK taps to onViewClicked through ButterKnife's DebouncingOnClickListener, which filters
 * rapid repeat clicks. unbind clears every view reference and the click listener, and a second
 * call throws.
 */
package com.bravavia.transaction.add.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class AuthorizationDialog_ViewBinding implements Unbinder {
    private AuthorizationDialog target;

    /**
     * The OK view is kept here so that unbind can remove its click listener.
     */
    private View okTvView;

    @UiThread
    public AuthorizationDialog_ViewBinding(final AuthorizationDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
        // quoted string names the field in that error.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleTv'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentTv'", TextView.class);
        View view;
        // One lookup serves both the mOkView field and the click handler.
        view = Utils.findRequiredView(source, R.id.ok_tv, "field 'mOkView' and method 'onViewClicked'");
        target.mOkView = Utils.castView(view, R.id.ok_tv, "field 'mOkView'", TextView.class);
        okTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthorizationDialog target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleTv = null;
        target.mContentTv = null;
        target.mOkView = null;

        okTvView.setOnClickListener(null);
        okTvView = null;

        this.target = null;
    }
}
