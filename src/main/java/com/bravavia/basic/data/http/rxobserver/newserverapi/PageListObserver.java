/*
 * Adds a pager notification to the refreshable list observer. After the parent's success handling
 * has run, the PagerLoadManager is told that the page at position changed its load status; error
 * paths do not notify it.
 */
package com.bravavia.basic.data.http.rxobserver.newserverapi;

import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.b.PagerLoadManager;

import java.util.List;

/**
 * @desc :分页列表使用的观察者基类
 */
public abstract class PageListObserver<T> extends RefreshListObserver<T> {
    /**
     * Optional. When null, success behaves exactly as in RefreshListObserver.
     */
    private PagerLoadManager pagerLoadManager;
    /**
     * Passed unchanged to notifyLoadStatusChanged.
     */
    private int position;

    public PageListObserver(@Nullable String interfaceName, @Nullable XRefreshView refreshView, @Nullable PagerLoadManager pagerLoadManager, int position, Class<T> clazz) {
        super(interfaceName, refreshView, clazz);
        this.pagerLoadManager = pagerLoadManager;
        this.position = position;
    }

    public PageListObserver(@Nullable String interfaceName, @Nullable XRefreshView refreshView, @Nullable PagerLoadManager pagerLoadManager, int position) {
        super(interfaceName, refreshView);
        this.pagerLoadManager = pagerLoadManager;
        this.position = position;
    }

    @CallSuper
    @Override
    protected void onSuccess(@Nullable List<T> responseData) {
        // The parent runs first, so the refresh view is updated before the pager is notified.
        // @CallSuper requires subclasses to keep this chain so the notification still happens.
        super.onSuccess(responseData);
        if (pagerLoadManager != null) {
            pagerLoadManager.notifyLoadStatusChanged(position);
        }


    }

}
