/*
 * Sends a password change for the signed-in user and reports the result to ChangePasswordActivity.
 * The stored userId and session_id go out with the old, new and confirmed passwords. On success
 * the activity shows a confirmation, a failed request shows its message, and a server error code
 * hands the raw JSON to handleResponse.
 */
package com.bravavia.user.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.user.presenter.ChangePasswordPresenter;

public class ChangePasswordPresenterImpl extends ChangePasswordPresenter {
    @Override
    public void changePassword2(String oldPassword, String newPassword, String confirmedPassword) {
        // With no context, no request is made and the activity gets no callback.
        if (null == mContext) {
            return;
        }
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String mSessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        // This call takes the session id before the user id, the reverse of the order the bind
        // presenters use.
        addSubscribe(DataManager.instance().changePassword(mSessionId, userId, oldPassword, newPassword, confirmedPassword).subscribeWith(new BaseJSONObserver("changePassword") {

            @Override
            public void onSuccess(JSONObject object) {
                if (null != mView) {
                    mView.showChangePasswordSuccess();
                }
            }

            @Override
            public void onFail(ErrorBean errorBean) {
                if (null != mView) {
                    mView.showErrorMessage(errorBean.getErrorMsg());
                }
            }

            @Override
            public void onErrorCode(JSONObject object) {
                if (null != mView) {
                    mView.handleResponse(object);
                }
            }

        }));
    }
}
