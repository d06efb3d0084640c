/*
 * Backs the red coin recharge screen. It loads the goods list on pull-to-refresh, fetches pay-mode
 * data for a chosen item, places a recharge order and reads the wallet balance. Every request
 * first reads the user id and session id, plus the access token where needed, from CCSPUtil
 * through mContext. That is why each method returns early, sending nothing, when mContext is null.
 * Replies come back through observer callbacks that send success, failure and error-code payloads
 * to mView, and each callback checks mView for null first because the view may be gone when the
 * reply arrives.
 */
package com.bravavia.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.bravavia.transaction.purchase.presenter.PurchaseListPresenter;

/**
 * 红币充值
 */

public class RedCoinPresenter extends PurchaseListPresenter {

    /**
     * The refresh view goes into RxRefreshSubscribe, and each override calls its super method
     * before touching mView, so the base class's handling of the refresh view still runs on every
     * outcome.
     */
    @Override
    public void refreshPurchaseList(XRefreshView mXRefreshView) {
        if (mContext == null) {
            return;
        }
        // Missing keys fall back to 0 and the empty string, so a signed-out user still sends a
        // request with those defaults. The casts expect an Integer and Strings to be stored, and a
        // value stored under another type throws ClassCastException here.
        int userId = (int)CCSPUtil.get(mContext, "userId", 0);
        String token = (String) CCSPUtil.get(mContext, "session_id", "");
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getRedCoinGoods(token, userId, accessToken)
                .subscribeWith(new RxRefreshSubscribe<JSONObject>("getRedCoinGoods", mXRefreshView) {

                    @Override
                    public void onSuccess(final JSONObject red) {
                        super.onSuccess(red);
                        if (mView != null) {
                            mView.showGoodsList(red);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        // This calls the no-argument super.onFail(), not the overload that takes
                        // errorBean, before the error goes to showProcessError.
                        super.onFail();
                        if (mView != null) {
                            mView.showProcessError(errorBean);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject errorJson) {
                        super.onErrorCode(errorJson);
                        if (mView != null) {
                            mView.showOrderDetail(errorJson);
                        }
                    }
                }));
    }

    /**
     * Requests getPayMode for the item named by unique, passing 0 as the last argument. A success
     * reply goes to showPrice and an error-code reply goes to showCoupon.
     */
    @Override
    public void filterPurchase(final String unique) {
        if (mContext == null) {
            return;
        }
        String token = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int)CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getPayMode(token, userId, unique, 0)
                .subscribeWith(new BaseJSONObserver("getPayMode") {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.showPrice(jsonObject);
                        }
                    }

                    // Failures are ignored here, so the view gets no notice and any loading state
                    // it shows stays as it is.
                    @Override
                    public void onFail(ErrorBean errorBean) {
                    }

                    @Override
                    public void onErrorCode(JSONObject errorJson) {
                        if (mView != null) {
                            mView.showCoupon(errorJson);
                        }
                    }
                }));
    }

    /**
     * Places a red coin recharge. The position is turned into the goods id string, so position 3
     * is sent as "3", together with paymode and the access token.
     */
    @Override
    public void setPageRange(int position, int paymode) {
        if (mContext == null) {
            return;
        }
        int userId = (int)CCSPUtil.get(mContext, "userId", 0);
        String token = (String) CCSPUtil.get(mContext, "session_id", "");
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        String goodsId = String.valueOf(position);
        addSubscribe(DataManager.instance().rechargeRedCoin(token, userId, accessToken, paymode, goodsId)
                .subscribeWith(new BaseJSONObserver("rechargeRedCoin") {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            // Expects the success body to hold a response object with an orderId
                            // string, and that order id is the only value passed to showPrompt.
                            JSONObject object = jsonObject.getJSONObject("response");
                            String orderId = object.getString("orderId");
                            mView.showPrompt(orderId);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            // Only the message text of the error reaches the view, through
                            // showWarning.
                            mView.showWarning(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject errorJson) {
                        if (mView != null) {
                            mView.showPayMode(errorJson);
                        }
                    }
                }));
    }

    /**
     * Fetches the wallet balance and passes response.walletAmount to showSelectedIndex as an int.
     * Fastjson's getIntValue gives 0 when the key is absent, and a fractional amount is cut to its
     * integer part.
     */
    @Override
    public void loadPurchaseList() {
        if (mContext == null) {
            return;
        }
        int userId = (int)CCSPUtil.get(mContext, "userId", 0);
        String token = (String) CCSPUtil.get(mContext, "session_id", "");
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getWalletBalance(token, userId, accessToken)
                .subscribeWith(new BaseJSONObserver("getWalletBalance") {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            JSONObject object = jsonObject.getJSONObject("response");
                            int walletAmount = object.getIntValue("walletAmount");
                            mView.showSelectedIndex(walletAmount);
                        }
                    }

                    // Both failure paths only call hideLoading, so the loading indicator is
                    // cleared but no error message is shown.
                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject errorJson) {
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                }));
    }
}
