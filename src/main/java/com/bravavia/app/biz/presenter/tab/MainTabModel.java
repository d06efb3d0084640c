/*
 * Requests main-tab badge data for the stored session and user, then passes the JSON result to
 * MainTabPresenter.updateBadges. If the request fails or returns an error code, it calls
 * showDefaultDots instead. Every callback first checks that the presenter exists and its host is
 * still alive, because the response arrives asynchronously.
 */
package com.bravavia.app.biz.presenter.tab;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;

public class MainTabModel extends BaseActBizModel<MainTabPresenter> {

    public void loadMainTabs(){
        // When nothing is stored, the session id defaults to an empty string and the user id to 0,
        // and the request is still sent with those values.
        String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getMainTabTag(sessionId, userId)
                .subscribeWith(new BaseJSONObserver("getMainTabTag") {
            @Override
            public void onSuccess(JSONObject result) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.updateBadges(result);
                }
            }

            @Override
            public void onFail(ErrorBean error) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.showDefaultDots();
                }
            }

            @Override
            public void onErrorCode(JSONObject result) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.showDefaultDots();
                }
            }
        }));

    }

}
