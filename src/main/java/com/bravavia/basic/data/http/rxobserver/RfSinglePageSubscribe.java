/*
 * After the base class has dispatched each response or error, tells the page's
 * AbstractDataLoadManager whether the request ended with a response (true) or an error (false).
 */
package com.bravavia.basic.data.http.rxobserver;

import com.bravavia.bizlibrary.uibase.b.AbstractDataLoadManager;
import com.jalvinia.libnetwork.model.Response2;

/**
 * description:每一个界面可以有分页加载需求，只需要使用这种方式，省去手写一堆回调的代码
 */

public abstract class RfSinglePageSubscribe extends RfBaseJSONObserver {

    /**
     * Must be non-null, since both overrides call it without a check.
     */
    private AbstractDataLoadManager dataLoadManager;

    public RfSinglePageSubscribe(AbstractDataLoadManager loadManager){
        this.dataLoadManager=loadManager;
    }

    @Override
    public void onNext(Response2<String> stringResponse2) {
        super.onNext(stringResponse2);
        dataLoadManager.notifySingleRequestComplete(true);

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        dataLoadManager.notifySingleRequestComplete(false);

    }
}
