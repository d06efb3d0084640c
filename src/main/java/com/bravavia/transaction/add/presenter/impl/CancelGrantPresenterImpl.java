/*
 * Cancels a grant by id: reads the stored session id and user id, calls DataManager.cancelGrant
 * and registers the subscription with addSubscribe. Success sends the reply JSON to
 * onCancelSuccess, failure sends the error message to onCancelError, and an error-code reply goes
 * to onSessionOrApiError, each only while mView is not null.
 */
package com.bravavia.transaction.add.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.transaction.add.presenter.CancelGrantPresenter;

public class CancelGrantPresenterImpl extends CancelGrantPresenter {

    @Override
    public void cancelGrant2(String grant_id) {
        // With no context nothing is sent and the view gets no reply.
        if (mContext == null) {
            return;
        }
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().cancelGrant(session_id, userId, grant_id)
                .subscribeWith(new BaseJSONObserver("cancelGrant") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onCancelSuccess(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onCancelError(errorBean.getErrorMsg());
                        }
                    }

                    // Unlike the failure path, this passes the whole reply JSON so the view can
                    // read the code itself.
                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onSessionOrApiError(jsonObject);
                        }
                    }
                }));
    }
}
