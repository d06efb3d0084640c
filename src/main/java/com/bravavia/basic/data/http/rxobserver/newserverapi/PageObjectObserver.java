/*
 * Adds a pager notification to the refreshable single-object observer. Once the parent's success
 * handling has run, the PagerLoadManager hears that the page at position changed its load status;
 * failures leave the manager untouched.
 */
package com.bravavia.basic.data.http.rxobserver.newserverapi;

import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.b.PagerLoadManager;

/**
 * @desc :分页列表使用的观察者基类
 */
public abstract class PageObjectObserver<T> extends RefreshObjectObserver<T> {
    /**
     * May be null, in which case success reduces to the RefreshObjectObserver behaviour.
     */
    private PagerLoadManager pagerLoadManager;
    /**
     * Identifies the page to the manager and is forwarded as given.
     */
    private int position;

    public PageObjectObserver(@Nullable String interfaceName, @Nullable XRefreshView refreshView,
                              @Nullable PagerLoadManager pagerLoadManager, int position, Class<T> clazz) {
        super(interfaceName, refreshView, clazz);
        this.pagerLoadManager = pagerLoadManager;
        this.position = position;
    }

    public PageObjectObserver(@Nullable String interfaceName, @Nullable XRefreshView refreshView,
                              @Nullable PagerLoadManager pagerLoadManager, int position) {
        super(interfaceName, refreshView);
        this.pagerLoadManager = pagerLoadManager;
        this.position = position;
    }

    @CallSuper
    @Override
    protected void onSuccess(T responseData) {
        // Parent handling comes first, so the refresh indicator is settled before the pager is
        // notified. Overrides must call this method, as @CallSuper demands, or the notification is
        // lost.
        super.onSuccess(responseData);
        if (pagerLoadManager != null) {
            pagerLoadManager.notifyLoadStatusChanged(position);
        }
    }

}
