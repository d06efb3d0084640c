/*
 * Loads pages of red coin recharge records for a pull-to-refresh list. loadMorePurchase reads the
 * session values from CCSPUtil, requests the page given by pageIndex and pageSize, and sends the
 * reply or the error to mView. It returns early when mContext is null, and mView is null-checked
 * in each callback.
 */
package com.bravavia.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.bravavia.transaction.purchase.presenter.PurchaseRefreshPresenter;

/**
 *  红币充值记录
 */

public class RedCoinRecordPresenter extends PurchaseRefreshPresenter {

    /**
     * pageIndex and pageSize go to getRedCoinRecord unchanged, so the caller decides where
     * numbering starts. The refresh view is handed to the observer so the base class can act on
     * it.
     */
    @Override
    public void loadMorePurchase(final XRefreshView mXRefreshView, int pageIndex, int pageSize) {
        if (mContext == null) {
            return;
        }
        String token = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int)CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getRedCoinRecord(token, userId, accessToken, pageIndex, pageSize)
                .subscribeWith(new RxRefreshSubscribe<JSONObject>("getMoreGame", mXRefreshView) {

                    @Override
                    public void onSuccess(final JSONObject redRecord) {
                        super.onSuccess(redRecord);
                        if (mView != null) {
                            mView.showUpgradeInfo(redRecord);
                        }
                    }

                    // Unlike onSuccess and onErrorCode, this override does not call super, so only
                    // showUpgradeError runs on a failure.
                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.showUpgradeError(errorBean);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject errorJson) {
                        super.onErrorCode(errorJson);
                        if (mView != null) {
                            mView.showUpgradeDetail(errorJson);
                        }
                    }
                }));
    }
}
