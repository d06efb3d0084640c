/*
 * Fetches a pad's authorization info and confirms an authorization either by grant code or by
 * account and password. Each method returns without doing anything when mContext is null, reads
 * the stored session id and user id, and subscribes to the matching DataManager call through
 * addSubscribe. Success, failure and error-code replies are each forwarded to a view method only
 * while mView is not null. Both confirm methods share the same three view callbacks, so the view
 * handles either kind of confirmation the same way.
 */
package com.bravavia.transaction.add.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.transaction.add.presenter.AuthorizationPresenter;

public class AuthorizationPresenterImpl extends AuthorizationPresenter {

    @Override
    public void getAuthorizationInfo2(String pad_code) {
        // With no context no request is made and no view callback follows.
        if (mContext == null) {
            return;
        }
        // The defaults "" and 0 are sent as they are when nothing is stored under these keys.
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getAuthorizationInfo(session_id, userId, pad_code)
                .subscribeWith(new BaseJSONObserver("getAuthorizationInfo") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onAuthorizationInfoSuccess(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            // Only the error message is passed on, not the ErrorBean itself.
                            mView.onAuthorizationInfoFail(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onAuthorizationInfoErrorCode(jsonObject);
                        }
                    }
                }));
    }

    @Override
    public void confirmCodeAuthorization2(String grant_code, String pad_code, int static_age) {
        if (mContext == null) {
            return;
        }
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // static_age is sent as its decimal string, e.g. 18 becomes "18".
        addSubscribe(DataManager.instance().confirmCodeAuthorization(session_id, userId, grant_code, pad_code, String.valueOf(static_age))
                .subscribeWith(new BaseJSONObserver("confirmCodeAuthorization") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onConfirmSuccess(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onConfirmFail(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onConfirmErrorCode(jsonObject);
                        }
                    }
                }));
    }

    @Override
    public void confirmAccountAuthorization2(String account, String password, String pad_code, int static_age) {
        if (mContext == null) {
            return;
        }
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Account and password go to DataManager as plain arguments beside pad_code, and the age
        // is again converted to a string.
        addSubscribe(DataManager.instance().confirmAccountAuthorization(session_id, userId, account, password, pad_code, String.valueOf(static_age))
                .subscribeWith(new BaseJSONObserver("confirmAccountAuthorization") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Shares onConfirmSuccess, onConfirmFail and onConfirmErrorCode with the
                        // grant-code path.
                        if (mView != null) {
                            mView.onConfirmSuccess(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onConfirmFail(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onConfirmErrorCode(jsonObject);
                        }
                    }
                }));
    }
}
