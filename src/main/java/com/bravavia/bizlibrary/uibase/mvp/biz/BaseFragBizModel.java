package com.bravavia.bizlibrary.uibase.mvp.biz;

import android.content.Context;

import io.reactivex.a.b;
import io.reactivex.a.c;

/**
 * Model owned by one fragment presenter; its context and presenter are set by
 * BaseFragBizPresenter.setHostFragment.
 */
public abstract class BaseFragBizModel<P extends BaseFragBizPresenter> {

    private b mCompositeDisposable;

    protected Context mContext;
    protected P mPresenter;

    public void setContext(Context context) {
        mContext = context;
    }

    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    protected void addSubscribe(c disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new b();
        }
        mCompositeDisposable.a(disposable);
    }

    /**
     * Disposes the item before removing it, so removal never leaves a live subscription behind.
     * Null input or no container is ignored.
     */
    protected void removeSubscribe(c disposable) {
        if (mCompositeDisposable != null && disposable != null) {
            if (!disposable.isDisposed())
                disposable.dispose();
            mCompositeDisposable.b(disposable);
        }
    }

    /**
     * Releases references first, then ends every subscription still tracked. Later adds lazily
     * reuse the same container.
     */
    public void onDestroy() {
        mContext = null;
        mPresenter = null;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.a();
        }
    }

}
