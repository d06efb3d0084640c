/*
 * Handles the pay-order screen. It loads the pay modes for an order and pad count, loads the order
 * detail either plainly or through a pull-to-refresh view, and prices the order before submission.
 * Each method stops when mContext is null, reads the session id and user id from CCSPUtil, starts
 * one DataManager request and registers it with addSubscribe. Replies are split into success,
 * failure message and error-code JSON, and each goes to its own view method when a view is
 * attached.
 */
package com.bravavia.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.bravavia.transaction.purchase.presenter.PayOrderViewPresenter;
import com.bravavia.transaction.purchase.view.impl.PayOrderViewFragment;

public class PayOrderPresenterImpl extends PayOrderViewPresenter {
    /**
     * Sends getPayMode with the pad count as an int, unchanged. Success delivers the modes to
     * onPayModesLoaded.
     */
    @Override
    public void payOrderWithCount(String orderId, int currentPadCount) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getPayMode(sessionId, userId, orderId, currentPadCount)
                .subscribeWith(new BaseJSONObserver("getPayMode") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onPayModesLoaded(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        // A transport failure hands only the message to pollServerUrl. An
                        // error-code reply passes the raw JSON to onSessionOrUpdateError.
                        if (mView != null) {
                            mView.pollServerUrl(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onSessionOrUpdateError(jsonObject);
                        }
                    }
                }));
    }

    /**
     * Calls getOrderDetail for orderId and shares its three view callbacks with refreshPayOrders,
     * so both paths update the view the same way.
     */
    @Override
    public void cancelPayOrder(String orderId) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getOrderDetail(sessionId, userId, orderId)
                .subscribeWith(new BaseJSONObserver("getOrderDetail") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onOrderLoaded(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onOrderLoadFailed(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onOrderError(jsonObject);
                        }
                    }
                }));
    }

    /**
     * Makes the same request as cancelPayOrder, but RxRefreshSubscribe is given xRefreshView.
     * super runs in onSuccess and onErrorCode, so the base observer handles the refresh view
     * before the view method is called.
     */
    @Override
    public void refreshPayOrders(XRefreshView xRefreshView, String orderId) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getOrderDetail(sessionId, userId, orderId)
                .subscribeWith(new RxRefreshSubscribe("getOrderDetail", xRefreshView) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        if (mView != null) {
                            mView.onOrderLoaded(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        // onFail skips super, so only the view hears about the failure message
                        // here.
                        if (mView != null) {
                            mView.onOrderLoadFailed(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        super.onErrorCode(jsonObject);
                        if (mView != null) {
                            mView.onOrderError(jsonObject);
                        }
                    }
                }));
    }

    /**
     * serviceCatalog is unboxed with intValue, so it must not be null. A null value throws
     * NullPointerException before any request is made.
     */
    @Override
    public void submitPayOrder(String orderId, String payPadType, String price, Integer serviceCatalog) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Any catalog value other than 1 is sent as "0": 1 gives "1", while 0 or 2 give "0".
        // payPadType and price pass through unchanged.
        addSubscribe(DataManager.instance().orderPriceCalculator(sessionId, userId, orderId, payPadType, price,
                String.valueOf(serviceCatalog.intValue() == 1 ? 1 : 0))
                .subscribeWith(new BaseJSONObserver("orderPriceCalculator") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            // Success goes to onCouponInfoLoaded, a failure message to
                            // onNetworkFailure, and an error-code reply to onOrderCheckError.
                            mView.onCouponInfoLoaded(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onNetworkFailure(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onOrderCheckError(jsonObject);
                        }
                    }
                }));
    }
}
