/*
 * Binds the five view fields of BaseEditorListFragment from a source view by id and sets them back
 * to null on unbind; a given instance can be unbound only once.
 */
package com.bravavia.bizlibrary.uibase.b;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.R;

public class BaseEditorListFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the bindings as cleared.
     */
    private BaseEditorListFragment target;

    @UiThread
    public BaseEditorListFragment_ViewBinding(BaseEditorListFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing view or a view of the wrong type fails here with an
        // error that uses the description string to name the field.
        target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
        target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.x_refresh_container, "field 'mXRefreshView'", XRefreshView.class);
        target.mTextHintView = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextHintView'", TextView.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseEditorListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind throws at the check above.
        this.target = null;

        target.mBtnDelete = null;
        target.mRecyclerView = null;
        target.mXRefreshView = null;
        target.mTextHintView = null;
        target.mLoadLayout = null;
    }
}
