/*
 * Refreshes the order list and fetches share info for an order, forwarding the results to the
 * view. refreshOrders reads the session id, user id and access token from CCSPUtil and runs
 * getOrderList through RxRefreshSubscribe, bound to the pull-to-refresh view. cancelOrder sends
 * only the order id to getShareInfo and decodes the reply into ShareInfo. Each request is
 * registered with addSubscribe.
 */
package com.bravavia.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.app.ShareInfo;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.transaction.purchase.activity.OrderListActivity;
import com.bravavia.transaction.purchase.presenter.OrderListPresenter;

public class OrderListPresenterImpl extends OrderListPresenter{
    /**
     * Returns without a request or callback when mContext is null. An unset token is sent as an
     * empty string.
     */
    @Override
    public void refreshOrders(XRefreshView xRefreshView) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getOrderList(sessionId, userId, accessToken)
                .subscribeWith(new RxRefreshSubscribe("getOrderList", xRefreshView) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // super is called first in onSuccess and onErrorCode, so the base observer
                        // deals with xRefreshView before the list or error reaches the view.
                        super.onSuccess(jsonObject);
                        if (mView != null) {
                            mView.showOrderList(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        // A transport failure passes only the message string to pollBaseUrl and
                        // does not call super.
                        if (mView != null) {
                            mView.pollBaseUrl(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        super.onErrorCode(jsonObject);
                        if (mView != null) {
                            mView.handleRequestError(jsonObject);
                        }
                    }
                }));
    }

    /**
     * Requests the share info for orderId through getShareInfo. The decoded ShareInfo goes to
     * shareOrder, and an error-code message goes to onShareFailed.
     */
    @Override
    public void cancelOrder(String orderId) {
        addSubscribe(DataManager.instance().getShareInfo(orderId)
                .subscribeWith(new ObjectObserver("getShareInfo", ShareInfo.class) {
                    @Override
                    protected void onSuccess(Object object) {
                        ShareInfo shareInfo = (ShareInfo) object;
                        handleShareInfo(shareInfo);
                    }

                    protected void handleShareInfo(ShareInfo data) {
                        if (mView != null) {
                            mView.shareOrder(data);
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        if (mView != null) {
                            mView.onShareFailed(msg);
                        }
                    }

                    // Left empty, so a logged-out reply produces no view call.
                    @Override
                    protected void onLoginOut(String msg) {
                    }
                }));
    }
}
