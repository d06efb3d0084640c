/*
 * Binds BaseSingleListFragment's four view fields from a source view by id and nulls them on
 * unbind, which a given instance allows only once.
 */
package com.bravavia.bizlibrary.uibase.b;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.R;

public class BaseSingleListFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; a null value is what marks the bindings as cleared.
     */
    private BaseSingleListFragment target;

    @UiThread
    public BaseSingleListFragment_ViewBinding(BaseSingleListFragment target, View source) {
        this.target = target;

        // A view that is absent or of another type fails here, with the description string naming
        // the field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
        target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.x_refresh_container, "field 'mXRefreshView'", XRefreshView.class);
        target.mTextHintView = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextHintView'", TextView.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseSingleListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind throws at the check above instead of
        // running again.
        this.target = null;

        target.mRecyclerView = null;
        target.mXRefreshView = null;
        target.mTextHintView = null;
        target.mLoadLayout = null;
    }
}
