/*
 * Binding for NewVersionDialog. The constructor resolves seven views from the inflated layout into
 * the dialog's fields. It attaches click listeners to the update button and the close frame; both
 * forward to the same onViewClicked, which tells them apart by view id. unbind clears every field
 * and both listeners.
 */
package com.bravavia.libversion.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.libversion.R;

public class NewVersionDialog_ViewBinding implements Unbinder {
    private NewVersionDialog target;

    /**
     * Held only so that unbind can detach the click listeners.
     */
    private View updateClickView;
    private View closeClickView;

    @UiThread
    public NewVersionDialog_ViewBinding(final NewVersionDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: if an id is absent from the layout, the Utils call fails with
        // the field named in its message.
        target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitleContent'", TextView.class);
        target.mUpdateInfoContent = Utils.findRequiredViewAsType(source, R.id.content_updateInfo, "field 'mUpdateInfoContent'", TextView.class);
        target.mTvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip_1, "field 'mTvTip1'", TextView.class);
        target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip_2, "field 'mTvTip2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'onViewClicked'");
        target.mBtnUpdate = Utils.castView(view, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
        updateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The close icon is bound only as a field; clicks are taken by the surrounding frame.
        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_close, "field 'mFlClose' and method 'onViewClicked'");
        target.mFlClose = Utils.castView(view, R.id.fl_close, "field 'mFlClose'", FrameLayout.class);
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
        NewVersionDialog target = this.target;
        // Unbinding twice throws; nulling target first marks the binding as released before the
        // fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleContent = null;
        target.mUpdateInfoContent = null;
        target.mTvTip1 = null;
        target.mTvTip2 = null;
        target.mBtnUpdate = null;
        target.mIvClose = null;
        target.mFlClose = null;

        // Removing the listeners means the views no longer reference the dialog.
        updateClickView.setOnClickListener(null);
        updateClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
