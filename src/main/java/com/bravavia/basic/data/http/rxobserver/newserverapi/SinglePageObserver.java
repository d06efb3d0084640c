/*
 * Tells an AbstractDataLoadManager whether a single-page request finished. It reports true after
 * each onNext and false after each onError, each time once the ObjectObserver handling has run.
 */
package com.bravavia.basic.data.http.rxobserver.newserverapi;

import android.support.annotation.Nullable;

import com.bravavia.bizlibrary.uibase.b.AbstractDataLoadManager;
import com.jalvinia.libnetwork.model.Response2;

/**
 * 单页面用到的观察者
 */
public abstract class SinglePageObserver<T> extends ObjectObserver<T> {
    /**
     * Must be non-null, because both overrides call it without a check.
     */
    private AbstractDataLoadManager dataLoadManager;

    public SinglePageObserver(@Nullable String interfaceName, AbstractDataLoadManager dataLoadManager) {
        super(interfaceName);
        this.dataLoadManager = dataLoadManager;
    }

    public SinglePageObserver(@Nullable String interfaceName, AbstractDataLoadManager dataLoadManager, Class<T> clazz) {
        super(interfaceName, clazz);
        this.dataLoadManager = dataLoadManager;
    }

    /**
     * 重写onNext,回调成功方法
     */
    @Override
    public void onNext(Response2<String> response) {
        super.onNext(response);
        // Reports true for any delivered response, including error statuses, since only onError
        // reports false.
        dataLoadManager.notifySingleRequestComplete(true);
    }

    /**
     * 重写onError方法，回调失败方法
     */
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Calls to onError from ObjectObserver's parse helpers also dispatch to this override, so
        // they report false too.
        dataLoadManager.notifySingleRequestComplete(false);
    }
}
