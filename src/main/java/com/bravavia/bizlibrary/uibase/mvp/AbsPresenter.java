/*
 * Base MVP presenter that holds the attached view and a context, and gathers RxJava disposables so
 * they can be cancelled together. A view arrives through attachView and a context through
 * initContext; detachView drops both and clears every gathered subscription, so subclasses
 * overriding the @CallSuper methods must call super to keep that cleanup.
 */
package com.bravavia.bizlibrary.uibase.mvp;

import android.content.Context;
import android.support.annotation.CallSuper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * <pre>
 *     desc  : 基类Presenter
 * </pre>
 */
public abstract class AbsPresenter<V extends IBaseView> implements IBasePresenter<V> {

    protected V mView;
    protected Context mContext;
    /**
     * Created lazily on the first addSubscribe, so it stays null for a presenter that never
     * subscribes.
     */
    protected CompositeDisposable mCompositeDisposable;

    @CallSuper
    @Override
    public void attachView(V view) {
        mView = view;
    }

    public void initContext(Context context) {
        mContext = context;
    }

    @CallSuper
    @Override
    public void detachView() {
        mView = null;
        mContext = null;
        cancelNetworkRequests();
    }

    public void cancelNetworkRequests() {
        if (mCompositeDisposable != null) {
            // clear disposes all held disposables but leaves the container usable, so the
            // presenter can subscribe again after a later attachView.
            mCompositeDisposable.clear();
        }
    }

    @Override
    public final void addRxSubscribe(Disposable disposable) {
        addSubscribe(disposable);
    }

    protected void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    protected void removeSubscribe(Disposable disposable) {
        if (mCompositeDisposable != null && disposable != null) {
            if (!disposable.isDisposed())
                disposable.dispose();
            mCompositeDisposable.remove(disposable);
        }
    }
}
