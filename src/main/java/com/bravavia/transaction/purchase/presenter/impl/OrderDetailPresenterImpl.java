/*
 * Loads one order's detail and its share info for the view. loadGoods reads the session id and
 * user id from CCSPUtil and calls getOrderDetail through a BaseJSONObserver. selectGoods calls
 * getShareInfo with only the order id and decodes the reply into ShareInfo. Both register their
 * subscription with addSubscribe and drop results when no view is attached.
 */
package com.bravavia.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.app.ShareInfo;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.transaction.purchase.presenter.GoodsPresenter;
import com.bravavia.transaction.purchase.view.PurchaseShareView;

public class OrderDetailPresenterImpl extends GoodsPresenter {

    /**
     * Success goes to showOrderInfo, and failure passes the whole ErrorBean to showError. An
     * error-code reply is routed to showPayInfo with the raw JSON.
     */
    @Override
    public void loadGoods(String orderId) {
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
                            mView.showOrderInfo(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.showError(errorBean);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.showPayInfo(jsonObject);
                        }
                    }
                }));
    }

    /**
     * No mContext guard is needed here because nothing is read from CCSPUtil; only orderId is
     * sent.
     */
    @Override
    public void selectGoods(String orderId) {
        addSubscribe(DataManager.instance().getShareInfo(orderId)
                .subscribeWith(new ObjectObserver("getShareInfo", ShareInfo.class) {
                    @Override
                    protected void onSuccess(Object object) {
                        // The cast relies on ShareInfo.class having been given to the observer as
                        // the decode target.
                        ShareInfo shareInfo = (ShareInfo) object;
                        handleShareInfo(shareInfo);
                    }

                    protected void handleShareInfo(ShareInfo data) {
                        if (mView != null) {
                            mView.showShareInfo(data);
                        }
                    }

                    // Server error-code messages are shown as a toast through the view. onLoginOut
                    // is left empty, so a logged-out reply triggers nothing here.
                    @Override
                    protected void onErrorCode(String msg) {
                        if (mView != null) {
                            mView.showToast(msg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                    }
                }));

    }
}
