/*
 * Loads the wallet transaction record list for a pull-to-refresh screen in one request with no
 * paging. It reads the user id and session id from CCSPUtil, then sends the reply to
 * onRecordsLoaded or the failure to onRecordsFailed.
 */
package com.bravavia.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.bravavia.transaction.purchase.presenter.TransactionRecordPresenter;

public class WalletRecordPresenter extends TransactionRecordPresenter {

    /**
     * There is no mContext guard here. Only onSuccess and onFail are overridden, so error-code
     * replies are left to RxRefreshSubscribe's own handling and no mView callback runs for them.
     */
    @Override
    public void refreshRecords(XRefreshView mXRefreshView) {
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String token = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance().getWalletRecordList(token, userId)
                .subscribeWith(new RxRefreshSubscribe<JSONObject>("getWalletRecordList", mXRefreshView) {

                    @Override
                    public void onSuccess(final JSONObject object) {
                        super.onSuccess(object);
                        if (mView != null) {
                            mView.onRecordsLoaded(object);
                        }
                    }

                    // This does not call super, so only onRecordsFailed runs on a failure, with
                    // the whole ErrorBean.
                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onRecordsFailed(errorBean);
                        }
                    }
                }));
    }
}
