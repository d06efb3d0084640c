/*
 * Base model paired with a fragment-level business presenter: setHostFragment hands it the
 * fragment's context and the presenter, it gathers RxJava disposables, and onDestroy drops both
 * references and disposes all still held.
 */
package com.bravavia.bizlibrary.uibase.mvp.biz;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragBizModel<P extends BaseFragBizPresenter> {

    private CompositeDisposable mCompositeDisposable;

    protected Context mContext;
    protected P mPresenter;

    public void setContext(Context context) {
        mContext = context;
    }

    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    protected void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    protected void removeSubscribe(Disposable disposable) {
        // Disposes the given subscription if it is still live and stops tracking it; a null
        // disposable or a model that never subscribed is ignored.
        if (mCompositeDisposable != null && disposable != null) {
            if (!disposable.isDisposed())
                disposable.dispose();
            mCompositeDisposable.remove(disposable);
        }
    }

    public void onDestroy() {
        mContext = null;
        mPresenter = null;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

}
