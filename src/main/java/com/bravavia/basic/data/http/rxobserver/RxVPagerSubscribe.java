/*
 * Builds on the pull-to-refresh observer for one page of a pager: once a successful response has
 * updated the refresh state, the PagerLoadManager is told that the page at the given position
 * changed.
 */
package com.bravavia.basic.data.http.rxobserver;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.b.PagerLoadManager;

/**
 * description:每一个界面可以有分页加载需求，只需要使用这种方式，省去手写一堆回调的代码
 */

public abstract class RxVPagerSubscribe extends RxRefreshSubscribe {

    private PagerLoadManager pagerLoadManager;
    private int position;
    @Nullable
    private String interfaceName;

    public RxVPagerSubscribe(@Nullable XRefreshView xRefreshView, @Nullable PagerLoadManager manager, int position,String resultCode) {
        super(xRefreshView,resultCode);
        this.pagerLoadManager=manager;
        this.position=position;
    }

    public RxVPagerSubscribe(@Nullable String interfaceName, @Nullable XRefreshView xRefreshView, @Nullable PagerLoadManager manager, int position) {
        super(interfaceName, xRefreshView);
        this.interfaceName=interfaceName;
        this.pagerLoadManager=manager;
        this.position=position;

    }


    /**
     * Only this JSONObject overload notifies the pager, so a code-200 response routed through
     * onErrorCode reaches the no-argument onSuccess without it; a null manager skips the
     * notification.
     */
    @Override
    protected void onSuccess(JSONObject object) {
        super.onSuccess(object);
        if (pagerLoadManager != null) {
            pagerLoadManager.notifyLoadStatusChanged(position);
        }
    }

}
