/*
 * Sends two rename requests, one for the user's nickname and one for a pad's name, through
 * DataManager. Each request carries the session id and user id read from CCSPUtil storage, and
 * each outcome is routed to the matching view callback. Every subscription goes through
 * addSubscribe, and callbacks reach the view only while mView is non-null.
 */
package com.bravavia.user.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.user.activity.ModifyActivity;
import com.bravavia.user.presenter.ModifyPresenter;

public class ModifyNamePresenter extends ModifyPresenter {
    @Override
    public void updateNickname(String nickName) {
        // Without a context the stored session cannot be read, so the request is not sent and the
        // view gets no callback at all.
        if (mContext == null) {
            return;
        }
        // Missing entries fall back to the supplied defaults, and the request is still sent with
        // those values rather than being aborted.
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // subscribeWith returns the observer it is given, so that anonymous observer is what
        // addSubscribe receives.
        addSubscribe(DataManager.instance()
                .updateNick(sessionId, userId, nickName)
                .subscribeWith(new BaseJSONObserver("updateNick") {
                    // On success the view gets only the resultInfo string, not the whole response
                    // object.
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.updateNickSuccess(jsonObject.getString("resultInfo"));
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.updateNickFail(errorBean.getErrorMsg());
                        }
                    }

                    // The raw JSON is passed through unchanged, so the view reads the error code
                    // itself.
                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.updateNickErrorCode(jsonObject);
                        }
                    }
                }));

    }

    @Override
    public void updatePadName(String padName, String padCode) {
        if (mContext == null) {
            return;
        }
        // Uses the same session lookup as updateNickname; padCode is sent in the same request as
        // padName.
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance()
                .updatePadName(sessionId, userId, padName, padCode)
                .subscribeWith(new BaseJSONObserver("updatePadName") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.updatePadSuccess(jsonObject.getString("resultInfo"));
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.updatePadFail(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.updatePadErrorCode(jsonObject);
                        }
                    }
                }));
    }
}
