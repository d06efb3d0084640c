/*
 * Binds the download-manager activity's view fields to views found under a root view, and clears
 * them again. The constructor looks up thirteen ids in source and stores each view in a field of
 * target, keeping target so that unbind can later null the same fields. unbind may run only once
 * per binding.
 */
package com.bravavia.game.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.game.R;

public class NewApkDownloadManagerActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; it is null afterwards, which is how unbind
     * detects a second call.
     */
    private NewApkDownloadManagerActivity target;

    @UiThread
    public NewApkDownloadManagerActivity_ViewBinding(NewApkDownloadManagerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is absent from source
        // or the view is not of the given class. A layout missing any of these ids therefore fails
        // here rather than later with a null field.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.mNoDownload = Utils.findRequiredViewAsType(source, R.id.layout_no_download, "field 'mNoDownload'", RelativeLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mInstallListView = Utils.findRequiredViewAsType(source, R.id.installListView, "field 'mInstallListView'", RecyclerView.class);
        target.mDownloadedListView = Utils.findRequiredViewAsType(source, R.id.downloadedListView, "field 'mDownloadedListView'", RecyclerView.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
        target.mDownManagerLayout = Utils.findRequiredViewAsType(source, R.id.download_tab_layout, "field 'mDownManagerLayout'", RelativeLayout.class);
        target.mButtonNewApkDownload = Utils.findRequiredViewAsType(source, R.id.button_new_apk_download, "field 'mButtonNewApkDownload'", TextView.class);
        target.mLayoutDownloadNotData = Utils.findRequiredViewAsType(source, R.id.layout_download_not_data, "field 'mLayoutDownloadNotData'", RelativeLayout.class);
        // These three use plain findRequiredView, so they are typed only as View and no class
        // check is made.
        target.mTabLin0 = Utils.findRequiredView(source, R.id.tab_lin_0, "field 'mTabLin0'");
        target.mTabLin1 = Utils.findRequiredView(source, R.id.tab_lin_1, "field 'mTabLin1'");
        target.mTabLin2 = Utils.findRequiredView(source, R.id.tab_lin_2, "field 'mTabLin2'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NewApkDownloadManagerActivity target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so this binding no longer holds the activity.
        this.target = null;

        // Each view field is nulled so the views can be released while the activity object lives
        // on; code that reads these fields after unbind sees null.
        target.mBack = null;
        target.mNoDownload = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mInstallListView = null;
        target.mDownloadedListView = null;
        target.mTvState = null;
        target.mDownManagerLayout = null;
        target.mButtonNewApkDownload = null;
        target.mLayoutDownloadNotData = null;
        target.mTabLin0 = null;
        target.mTabLin1 = null;
        target.mTabLin2 = null;
    }
}
