/*
 * Base model paired with an activity-level business presenter: it receives a context and its
 * presenter from the presenter's setHostActiivty, gathers RxJava disposables, and on onDestroy
 * drops both references and disposes every gathered subscription.
 */
package com.bravavia.bizlibrary.uibase.mvp.biz;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseActBizModel<P extends BaseActBizPresenter> {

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
        // The container is made on the first subscription only.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void onDestroy() {
        mContext = null;
        mPresenter = null;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}
