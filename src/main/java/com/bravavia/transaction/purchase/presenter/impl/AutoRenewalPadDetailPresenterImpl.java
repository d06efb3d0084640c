/*
 * Sends three auto-renewal requests for a pad through the shared DataManager and forwards each
 * reply to the attached view. Each public method follows one path: it stops when mContext is null,
 * reads the session id and user id from CCSPUtil storage, starts the request and registers the
 * subscription with addSubscribe. Every request gets a BaseJSONObserver whose three callbacks
 * split the outcome into success, failure with an ErrorBean message, and a JSON error-code reply.
 * Each outcome goes to its own view method.
 */
package com.bravavia.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.transaction.purchase.activity.AutoRenewalPadDetailActivity;
import com.bravavia.transaction.purchase.presenter.AutoRenewalPadDetailPresenter;

public class AutoRenewalPadDetailPresenterImpl extends AutoRenewalPadDetailPresenter {
    /**
     * Requests the auto-renewal pad detail for deviceCode through getAutoRenewalPadDetail. Success
     * goes to onDetailLoaded, failure to onDetailFailed, and an error-code reply to onCancelError.
     */
    @Override
    public void cancelRenewal(String deviceCode) {
        // Without a context the stored session values can't be read, so no request is made and the
        // view gets no callback at all.
        if (mContext == null) {
            return;
        }
        // Missing keys fall back to an empty session id and user id 0, and these defaults are sent
        // as they are.
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getAutoRenewalPadDetail(sessionId, userId, deviceCode)
                .subscribeWith(new BaseJSONObserver("getAutoRenewalPadDetail") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The reply arrives after the request returns, so the view is checked at
                        // that point. A null view drops the result silently.
                        if (mView != null) {
                            mView.onDetailLoaded(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onDetailFailed(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onCancelError(jsonObject);
                        }
                    }
                }));
    }

    /**
     * Sends cancelAutoRenewalPad with the given code. The outcome reaches onCancelSuccess,
     * onSwitchError with the failure message, or onSwitchSessionError with the raw error-code
     * JSON.
     */
    @Override
    public void renewPad(String code) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The observer tag passed to BaseJSONObserver matches the DataManager call, so each
        // subscription is labelled by the request it watches.
        addSubscribe(DataManager.instance().cancelAutoRenewalPad(sessionId, userId, code)
                .subscribeWith(new BaseJSONObserver("cancelAutoRenewalPad") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onCancelSuccess(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onSwitchError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onSwitchSessionError(jsonObject);
                        }
                    }
                }));
    }

    /**
     * Sends activateAutoRenewalPad for code and routes the reply to onSwitchSuccess,
     * onSwitchRejected with the message, or onSwitchStatusError with the JSON.
     */
    @Override
    public void loadDetail(String code) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().activateAutoRenewalPad(sessionId, userId, code)
                .subscribeWith(new BaseJSONObserver("activateAutoRenewalPad") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onSwitchSuccess(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onSwitchRejected(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onSwitchStatusError(jsonObject);
                        }
                    }
                }));
    }
}
