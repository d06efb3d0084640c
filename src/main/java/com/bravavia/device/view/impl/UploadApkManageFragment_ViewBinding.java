/*
 * Wires the two view fields of an UploadApkManageFragment to views looked up under a given root
 * when constructed, and sets them back to null on unbind. Butter Knife's
 * Utils.findRequiredViewAsType fails at once if an id is absent or its view has the wrong type.
 */
package com.bravavia.device.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.device.R;

public class UploadApkManageFragment_ViewBinding implements Unbinder {
    private UploadApkManageFragment target;

    @UiThread
    public UploadApkManageFragment_ViewBinding(UploadApkManageFragment target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mListView'", ExpandableListView.class);
        target.mLoadingDataIcon = Utils.findRequiredViewAsType(source, R.id.loading_data, "field 'mLoadingDataIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadApkManageFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mLoadingDataIcon = null;
    }
}
