package com.bravavia.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.transaction.purchase.activity.PayStateActivity;

/**
 * Presenter for the pay-state screen; it forwards the wallet charge order state request to
 * PayStateActivity, the type of its mView.
 */
public class PayStatePresenter extends com.bravavia.transaction.purchase.presenter.PayStatePresenter {

    @Override
    public void checkPayState(String orderId) {
        // Without a context the stored session and user id cannot be read, so no request is sent
        // and the view gets no callback.
        if (mContext == null) {
            return;
        }
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        // A missing user id falls back to 0 and a missing session to an empty string; the request
        // is still sent with those values.
        int userId = (int) CCSPUtil.get(mContext, "userId", Integer.valueOf(0));
        addSubscribe(DataManager.instance()
                .getWalletChargeOrderState(session_id, userId, orderId)
                .subscribeWith(new BaseJSONObserver("getWalletChargeOrderState") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // The view may be detached before the response arrives, so every callback
                        // checks mView before calling it.
                        if (mView != null) {
                            mView.onOrderStateLoaded(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean bean) {
                        if (mView != null) {
                            mView.showLoadError(bean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.onOrderStateFailed(object);
                        }
                    }
                }));
    }
}
