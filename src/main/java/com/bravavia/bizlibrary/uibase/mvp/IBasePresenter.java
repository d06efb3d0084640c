package com.bravavia.bizlibrary.uibase.mvp;

import io.reactivex.disposables.Disposable;

/**
 * <pre>
 *     desc  : 基类Presenter接口
 * </pre>
 */
public interface IBasePresenter<V extends IBaseView> {
    /**
     * 添加订阅，用于在activity或fragment销毁时，按照RXJAVA机制，主动取消订阅
     *
     * @param disposable 订阅事件
     */
    void addRxSubscribe(Disposable disposable);

    /**
     * 绑定view与render
     *
     * @param view 视图接口
     */
    void attachView(V view);

    /**
     * 解除view与render绑定
     */
    void detachView();
}
