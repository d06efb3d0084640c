/*
 * Requests the user's profile and passes the parsed UserInfo to its presenter. Credentials are
 * read from shared preferences at call time, with no check that they are present. A successful
 * reply reaches saveUserInfo only while the presenter exists and its host is alive. An error code
 * is shown as a toast, and a logout reply is ignored.
 */
package com.bravavia.app.biz.presenter.reward;

import com.bravavia.basic.bean.UserInfo;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class UserInfoModel extends BaseActBizModel<UserInfoPresenter> {

    public void loadUserInfo() {
        // Without a context the preferences can't be read, so no request is made.
        if (mContext == null) return;
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = CCSPUtil.get(mContext, "access_token", "").toString();
        String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();
        Rlog.d("findUserInfo", "findUserInfo");
        addSubscribe(DataManager.instance()
                .getUserInfo(userId, accessToken, sessionId)
                .subscribeWith(new ObjectObserver("findUserInfo", UserInfo.class) {
                    @Override
                    protected void onSuccess(Object data) {
                        // The observer is built with UserInfo.class, so the parsed data is cast to
                        // that type.
                        UserInfo info = (UserInfo) data;
                        deliverUserInfo(info);
                    }

                    protected void deliverUserInfo(UserInfo info) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.saveUserInfo(info);
                        }
                    }

                    @Override
                    protected void onErrorCode(String message) {
                        // Unlike the success path, the toast is shown without checking that the
                        // host is still alive.
                        ToastHelper.show(message);
                    }

                    @Override
                    protected void onLoginOut(String message) {
                        // noop
                    }
                }));
    }
}
