/*
 * Requests the user's configuration list with the credentials kept in preferences and passes a
 * successful result to the presenter. A missing context makes the call a no-op, and errors or a
 * logout result are ignored, so the presenter simply receives nothing.
 */
package com.bravavia.device.biz.probation;

import com.bravavia.basic.bean.ConfigValueBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;

import java.util.List;

public class ProbationConfigModel extends BaseFragBizModel<ProbationPresenter> {

    public void loadConfig() {
        if (mContext == null) {
            return;
        }

        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");

        // The subscription is handed to addSubscribe rather than kept here.
        addSubscribe(DataManager.instance().getConfigByUser(sessionId, userId, accessToken)
                .subscribeWith(new ListObserver<ConfigValueBean>("getConfigByUser", ConfigValueBean.class) {

                    @Override
                    protected void onSuccess(List<ConfigValueBean> result) {
                        // The result is dropped when the presenter is gone or its host is no
                        // longer alive.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.showProbationTime(result);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                    }

                    @Override
                    protected void onLoginOut(String reason) {
                    }
                }));
    }

}
