/*
 * Runs the super VIP refund and auto-renew requests. Each of the four methods reads the session id
 * and user id from CCSPUtil, calls one DataManager endpoint, and sends the success payload, the
 * failure message and the error-code reply to three separate mView callbacks. Only submitRefund
 * returns early when mContext is null, while the other three read from mContext without that
 * check. Every callback checks mView for null because the reply can arrive after the view has
 * gone.
 */
package com.bravavia.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;

/**
 *  退款
 */

public class SuperVipRefundPresenterImpl extends com.bravavia.transaction.purchase.presenter.SuperVipRefundPresenter {

    /**
     * Calls getSvipRefundState for orderId. The state payload goes to onSuperVipRefundLoaded, and
     * a failure sends only its message text to retryRefundDetail.
     */
    @Override
    public void submitRefund(final String orderId) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getSvipRefundState(sessionId, userId, orderId)
                .subscribeWith(new BaseJSONObserver("getSvipRefundState") {

                    @Override
                    public void onSuccess(JSONObject refundState) {
                        if(mView != null){
                            mView.onSuperVipRefundLoaded(refundState);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if(mView != null){
                            mView.retryRefundDetail(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject errorJson) {
                        if(mView != null){
                            mView.onRefundInfoSessionTimeout(errorJson);
                        }
                    }
                }));
    }

    /**
     * Loads refund details through getSvipRefundInfo. Because there is no mContext guard here,
     * this must only be called while a context is attached.
     */
    @Override
    public void cancelRefund(final String orderId) {
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);

        addSubscribe(DataManager.instance().getSvipRefundInfo(sessionId, userId, orderId)
                .subscribeWith(new BaseJSONObserver("getSvipRefundInfo") {

                    @Override
                    public void onSuccess(JSONObject refundinfo) {
                        if(mView != null){
                            mView.onRefundDetailLoaded(refundinfo);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if(mView != null){
                            mView.retrySvipInfo(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject errorJson) {
                        if(mView != null){
                            mView.onSvipInfoSessionTimeout(errorJson);
                        }
                    }
                }));
    }

    /**
     * Submits the refund request through applySvipRefund for orderId. Like cancelRefund, it reads
     * from mContext with no null check first.
     */
    @Override
    public void queryRefund(final String orderId) {
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);

        addSubscribe(DataManager.instance().applySvipRefund(sessionId, userId, orderId)
                .subscribeWith(new BaseJSONObserver("applySvipRefund") {

                    @Override
                    public void onSuccess(JSONObject refund) {
                        if(mView != null){
                            mView.onRefundSuccess(refund);
                        }
                    }

                    // A failed submission shows only its message text, through onRefundFailed,
                    // while an error-code reply goes to onRefundResponseError with its full JSON.
                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if(mView != null){
                            mView.onRefundFailed(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject errorJson) {
                        if(mView != null){
                            mView.onRefundResponseError(errorJson);
                        }
                    }
                }));
    }

    /**
     * The id is sent unchanged as the goods id to autoRenew, and there is no mContext guard here
     * either.
     */
    @Override
    public void setRefundState(int id, boolean isChecked) {
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);

        // Turns the switch into the state string sent to autoRenew: checked gives "1" and
        // unchecked gives "2". For example, setRefundState(5, false) sends goods id 5 with state
        // "2".
        String state = "2";
        if (isChecked) {
            state = "1";
        }
        int goodsId = id;

        addSubscribe(DataManager.instance().autoRenew(sessionId, userId, goodsId, state)
                .subscribeWith(new BaseJSONObserver("applySvipAutoRecharge") {

                    @Override
                    public void onSuccess(JSONObject renew) {
                        if(mView != null){
                            mView.onAutoRenewSwitched(renew);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        // A failure passes only its message text to onAutoRenewSwitchTimeout.
                        if(mView != null){
                            mView.onAutoRenewSwitchTimeout(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject errorJson) {
                        if(mView != null){
                            mView.onAutoRenewError(errorJson);
                        }
                    }
                }));
    }
}
