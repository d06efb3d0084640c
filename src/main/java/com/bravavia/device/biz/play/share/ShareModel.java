/*
 * Requests and cancels the screen-share token for one pad on behalf of SharePresenter. Each call
 * reads the user id, session id and access token from CCSPUtil and passes them with the pad id to
 * DataManager. It then reports the result back through package-level presenter methods. A callback
 * reaches the presenter only while the presenter exists and its host fragment is still alive. A
 * request that never starts, because there is no context, produces no callback.
 */
package com.bravavia.device.biz.play.share;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.device.bean.ShareTokenBean;

/**
 * Model for screen sharing functionality in device play view
 */
public class ShareModel extends BaseFragBizModel<SharePresenter> {

    /**
     * Request share token from server
     */
    void requestShareToken(String userPadId) {
        // Without a context the stored credentials cannot be read, so no request is made and the
        // presenter hears nothing back.
        if (mContext == null) {
            return;
        }
        // Missing values fall back to 0 and an empty string, and the request is still sent with
        // them.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        String token = (String) CCSPUtil.get(mContext, "access_token", "");
        // The subscription is registered through the base model's addSubscribe instead of being
        // left loose.
        addSubscribe(DataManager.instance().getShareToken(userId, token, sessionId, userPadId)
                .subscribeWith(new ObjectObserver("getShareToken", ShareTokenBean.class) {
                    @Override
                    protected void onSuccess(Object o) {
                        onShareTokenSuccess((ShareTokenBean) o);
                    }

                    protected void onShareTokenSuccess(ShareTokenBean shareTokenBean) {
                        // The response may arrive after the fragment is gone, so the presenter is
                        // touched only while its host survives.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.handleShareToken(shareTokenBean);
                        }
                    }

                    @Override
                    protected void onLoginOut(String message) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            // A logout is reported with code -9999. Because that is not 2, the
                            // presenter shows the message as a plain toast.
                            mPresenter.showShareError(-9999, message);
                        }
                    }

                    @Override
                    protected void onErrorCode(int errCode, String message) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.showShareError(errCode, message);
                        }
                    }

                    // For token requests, errors that carry only a message are dropped without any
                    // feedback.
                    @Override
                    protected void onErrorCode(String message) {
                    }
                }));
    }

    /**
     * Cancel share token
     */
    void cancelShareToken(String userPadId) {
        if (mContext == null) {
            return;
        }
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        String token = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().cancelShareToken(userId, token, sessionId, userPadId)
                .subscribeWith(new ObjectObserver("cancelShareToken") {
                    @Override
                    protected void onSuccess(Object o) {
                        onCancelSuccess((String) o);
                    }

                    protected void onCancelSuccess(String message) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCancelShareSuccess(message);
                        }
                    }

                    @Override
                    protected void onErrorCode(String message) {
                        // Cancel errors that carry only a message are shown as a toast, while a
                        // logout during cancel is ignored.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.showToast(message);
                        }
                    }

                    @Override
                    protected void onLoginOut(String message) {
                    }
                }));
    }
}
