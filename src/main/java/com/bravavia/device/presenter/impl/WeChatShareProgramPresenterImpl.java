package com.bravavia.device.presenter.impl;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.device.bean.ShareTokenBean;
import com.bravavia.device.contract.WeChatShareProgramPresenter;

public class WeChatShareProgramPresenterImpl extends WeChatShareProgramPresenter {
    @Override
    public void getShareToken2(String userPadId) {
        if (mContext == null) {
            return;
        }
        // This request sends userId as an int and also the stored access_token, unlike the
        // session-only calls.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance().getShareToken(
                userId, accessToken, sessionId, userPadId)
                .subscribeWith(new ObjectObserver("getShareToken", ShareTokenBean.class) {
                    @Override
                    protected void onSuccess(Object o) {
                        // The cast matches the ShareTokenBean class passed to ObjectObserver.
                        handleShareToken((ShareTokenBean) o);
                    }

                    protected void handleShareToken(ShareTokenBean object) {
                        if (mView != null) {
                            mView.getShareTokenSuccess(object);
                        }
                    }
                    // The one-argument error callback is left empty; failures reach the view
                    // through the two-argument form with their result code.
                    @Override
                    protected void onErrorCode(String errorCode) {
                    }

                    @Override
                    protected void onErrorCode(int resultCode, String errorCode) {
                        if (mView != null) {
                            mView.getShareTokenFail(resultCode, errorCode);
                        }
                    }
                    @Override
                    protected void onLoginOut(String errorCode) {
                        if (mView != null) {
                            // A logout is reported as a failure with result code -9999, so the
                            // view can tell it apart from server codes.
                            mView.getShareTokenFail(-9999, errorCode);
                        }
                    }

                }));
    }

    @Override
    public void cancelShareToken2(String userPadId) {
        if (mContext == null) {
            return;
        }
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance().cancelShareToken(
                userId, accessToken, sessionId, userPadId)
                .subscribeWith(new ObjectObserver("cancelShareToken") {
                    @Override
                    protected void onSuccess(Object o) {
                        // No bean class is given to this observer, so the result is cast to
                        // String.
                        handleCancelToken((String) o);
                    }

                    protected void handleCancelToken(String object) {
                        if (mView != null) {
                            mView.getCancelTokenSuccess(object);
                        }
                    }
                    // A logout is not reported to the view for a cancel.
                    @Override
                    protected void onLoginOut(String errorCode) {
                    }
                    @Override
                    protected void onErrorCode(String errorCode) {
                        if (mView != null) {
                            mView.getCancelTokenFail(errorCode);
                        }
                    }
                }));
    }
}
