package com.bravavia.device.biz.pad.action.base;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the action and its context for async requests; the disposable set is created lazily on
 * first add.
 */
public abstract class BaseActionHolder<F extends BaseAction> {
    private CompositeDisposable compositeDisposable;
    protected F action;
    protected Context context;

    public BaseActionHolder(F action) {
        this.action = action;
        // The context is copied once, so a holder built before the fragment had a context keeps
        // null.
        context = this.action.getContext2();
    }

    protected void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

}
