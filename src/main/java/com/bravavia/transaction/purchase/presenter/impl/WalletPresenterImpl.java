/*
 * Backs the wallet screen. It loads wallet goods, fetches pay-mode data for a chosen item behind
 * pull-to-refresh, and creates a wallet recharge order. Each request reads the session id and user
 * id from CCSPUtil and sends replies to mView callbacks after a null check on mView.
 * loadWalletInfo reads mContext without the early return that the other two methods have.
 */
package com.bravavia.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.RxRefreshSubscribe;

/**
 *  钱包
 */

public class WalletPresenterImpl extends com.bravavia.transaction.purchase.presenter.WalletPresenter {

    /**
     * Failures are ignored here, so only a success reply or an error-code reply reaches the view.
     */
    @Override
    public void loadWalletInfo() {
        int userId = (int)CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance().getWalletGoods(sessionId, userId)
                .subscribeWith(new BaseJSONObserver("getWalletGoods") {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if(mView != null){
                            mView.getWalletGoodsSuccess(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                    }

                    @Override
                    public void onErrorCode(JSONObject errorJson) {
                        if(mView != null){
                            mView.getWalletGoodsErrorCode(errorJson);
                        }
                    }
                }));
    }

    /**
     * Sends the same getPayMode request as RedCoinPresenter.filterPurchase, with 0 as the last
     * argument. The reply is observed through RxRefreshSubscribe so the refresh view is passed to
     * the base class, and both success and error-code replies call super first.
     */
    @Override
    public void refreshWalletRecords(String unique,XRefreshView mXRefreshView) {
        if (mContext == null) {
            return;
        }
        String token = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int)CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getPayMode(token, userId, unique, 0)
                .subscribeWith(new RxRefreshSubscribe<JSONObject>("getPayMode", mXRefreshView) {

                    @Override
                    public void onSuccess(final JSONObject object) {
                        super.onSuccess(object);
                        if (mView != null) {
                            mView.getPayModeSuccess(object);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject errorJson) {
                        super.onErrorCode(errorJson);
                        if (mView != null) {
                            mView.getPayModeErrorCode(errorJson);
                        }
                    }

                    // This is empty and has no super call, so a failure reaches neither the view
                    // nor the base class's failure handling.
                    @Override
                    public void onFail(ErrorBean errorBean) {

                    }
                }));
    }

    /**
     * Sends amount unchanged as a double, together with paymode, to rechargeWallet, and the order
     * id of the new order is handed back to the view.
     */
    @Override
    public void withdrawWallet(double amount, int paymode) {
        if (mContext == null) {
            return;
        }
        int userId = (int)CCSPUtil.get(mContext, "userId", 0);
        String token = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance().rechargeWallet(token, userId, amount, paymode)
                .subscribeWith(new BaseJSONObserver("rechargeWallet") {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            // The order id here sits under resultInfo, not under response as in
                            // the red coin recharge reply, so a body without resultInfo cannot
                            // give an order id.
                            JSONObject object = jsonObject.getJSONObject("resultInfo");
                            String orderId = object.getString("orderId");
                            mView.rechargeWalletSuccess(orderId);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.rechargeWalletFail(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject errorJson) {
                        if (mView != null) {
                            mView.rechargeWalletErrorCode(errorJson);
                        }
                    }
                }));
    }
}
