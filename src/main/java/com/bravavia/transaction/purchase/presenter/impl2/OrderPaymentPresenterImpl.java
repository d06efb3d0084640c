/*
 * Loads the payment modes and an order's details for the payment screen. Each method reads the
 * stored session id and user id, builds a request through DataManager and registers the
 * subscription with addSubscribe. The observer then forwards a success or failure to mView,
 * skipping it when the view is null. Both calls return early when no context is set.
 */
package com.bravavia.transaction.purchase.presenter.impl2;

import com.bravavia.basic.bean.OrderConfirm;
import com.bravavia.basic.bean.PayMode;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.transaction.purchase.presenter2.OrderPaymentPresenter;

import java.util.List;

/**
 * @Description: 付款处理 Presenter实现
 */
public class OrderPaymentPresenterImpl extends OrderPaymentPresenter {
    
    /**
     * 获取付款的方式
     */
    @Override
    public void loadPayModes(int getFrom) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance()
                .getPayMode(sessionId, userId, String.valueOf(getFrom), 0)
                .subscribeWith(new ListObserver<PayMode>("getPayModes", PayMode.class) {
            @Override
            protected void onErrorCode(String msg) {
                if (mView != null) {
                    mView.getPayModesFailed(msg);
                }
            }
            
            @Override
            protected void onSuccess(List<PayMode> payModes) {
                if (mView != null) {
                    mView.getPayModesSuccess(payModes);
                }
            }
            
            @Override
            public void onError(Throwable e) {
                // super.onError runs first so the base observer's handling is kept; the view then
                // gets the exception message, which may be null.
                super.onError(e);
                if (mView != null) {
                    mView.getPayModesFailed(e.getMessage());
                }
            }
        }));
    }
    
    /**
     * 获取订单详情
     */
    @Override
    public void loadOrderDetail(String orderId) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getOrderDetail(sessionId, userId, orderId)
                .subscribeWith(new ObjectObserver("getOrderDetail", OrderConfirm.class) {
            @Override
            protected void onSuccess(Object result) {
                // The result is cast to OrderConfirm, the class handed to ObjectObserver above, so
                // a different class there would make this cast fail.
                notifyOrderDetailSuccess((OrderConfirm) result);
            }
            
            // Only server error codes reach the view as failures here; with no onError override, a
            // thrown error is left to ObjectObserver and gives no failure callback.
            @Override
            protected void onErrorCode(String errorMessage) {
                if (mView != null) {
                    mView.getOrderDetailFail(errorMessage);
                }
            }
            
            // Helper of this anonymous observer only, called from onSuccess.
            protected void notifyOrderDetailSuccess(OrderConfirm result) {
                if (mView != null) {
                    mView.getOrderDetailSuccess(result);
                }
            }
        }));
    }
}
