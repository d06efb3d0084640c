/*
 * Fetches and revokes a share token for a cloud pad on behalf of ScreenSharePresenter. Each
 * request first reads the user id, access token and session id from CCSPUtil preferences, then
 * calls the matching DataManager request and registers the subscription through addSubscribe.
 * Results are handed back to the presenter only while mPresenter is set and isHostSurvival()
 * holds, so a closed screen receives nothing. requestShareToken ends in onShareTokenReceived or
 * onShareError, and cancelShareToken ends in onCancelShareSuccess or showErrorToast.
 */
package com.bravavia.device.biz.share;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.device.bean.ShareTokenBean;

public class ScreenShareModel extends BaseFragBizModel<ScreenSharePresenter> {

    /**
     * 获取分享令牌
     *
     * @param userPadId cloudpad Id
     */
    public void requestShareToken(String userPadId) {
        // Without a context the preferences cannot be read, so the request is dropped silently and
        // the presenter gets no callback at all.
        if (mContext == null) return;
        // Missing values fall back to userId 0 and empty strings, and the request is still sent
        // with those.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance().getShareToken(userId, accessToken, sessionId, userPadId)
                .subscribeWith(new ObjectObserver("getShareToken", ShareTokenBean.class) {
                    @Override
                    protected void onSuccess(Object object) {
                        // The observer was built with ShareTokenBean.class, and this cast relies
                        // on onSuccess delivering an object of that type.
                        ShareTokenBean bean = (ShareTokenBean) object;
                        handleShareToken(bean);
                    }

                    /**
                     * 处理分享令牌
                     */
                    protected void handleShareToken(ShareTokenBean bean) {
                        //获取令牌成功
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onShareTokenReceived(bean);
                        }
                    }

                    @Override
                    protected void onLoginOut(String errorMsg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            // A logout is reported as code -9999. That is not 2, so onShareError
                            // shows a plain toast instead of the renewal hint dialog.
                            mPresenter.onShareError(-9999, errorMsg);
                        }
                    }

                    @Override
                    protected void onErrorCode(int code, String errorMsg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            // The server code is passed on unchanged. Code 2 closes the share
                            // dialog and opens the renewal hint, and any other code only shows a
                            // toast.
                            mPresenter.onShareError(code, errorMsg);
                        }
                    }

                    // The message-only error variant is not handled here, so it produces no
                    // feedback for a token request.
                    @Override
                    protected void onErrorCode(String errorMsg) {

                    }
                }));

    }

    /**
     * 关闭分享
     *
     * @param userPadId cloudpad Id
     */
    public void cancelShareToken(String userPadId) {
        if (mContext == null) return;
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance().cancelShareToken(userId, accessToken, sessionId, userPadId)
                .subscribeWith(new ObjectObserver("cancelShareToken") {
                    @Override
                    protected void onSuccess(Object object) {
                        handleCancelSuccess((String) object);
                    }

                    /**
                     * 处理关闭分享成功
                     */
                    protected void handleCancelSuccess(String resultMessage) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCancelShareSuccess(resultMessage);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            // A failed cancel is shown only as a toast, and the share dialog stays
                            // open.
                            mPresenter.showErrorToast(errorMsg);
                        }
                    }

                    // A logout during cancel is not handled, unlike the token request.
                    @Override
                    protected void onLoginOut(String errorMsg) {

                    }
                }));

    }
}
