/*
 * Fetches task award data for the logged-in user and claims that award through DataManager network
 * calls. Both requests read the user id, access token and session id from stored preferences and
 * are sent only when all three are present. Fetch results go back to the presenter's
 * showTaskAwardDialog, and the claim result becomes a toast. Each subscription is registered with
 * addSubscribe, and callbacks act only while the presenter reports its host as alive.
 */
package com.bravavia.app.biz.presenter.extra;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class TaskAwardModel extends BaseActBizModel<TaskAwardPresenter> {

    public void loadTaskAward() {
        // A stored id of 0 (the default) means no logged-in user, so the guard below skips the
        // request.
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        String toke = CCSPUtil.get(mContext, "access_token", "").toString();
        String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();
        // If any credential is missing, no request is sent and no callback runs, so the presenter
        // gets nothing.
        if (userId != 0 && !TextUtils.isEmpty(toke) && !TextUtils.isEmpty(sessionId)) {
            addSubscribe(DataManager.instance().findAllTaskAward(sessionId, userId, toke)
                    .subscribeWith(new BaseJSONObserver("findAllTaskAward") {
                        @Override
                        protected void onSuccess(JSONObject jsonObject) {
                            // Skips delivery once the host screen is gone, so no dialog is opened
                            // on a finished activity.
                            if (mPresenter != null && mPresenter.isHostSurvival()) {
                                mPresenter.showTaskAwardDialog(jsonObject);
                                Rlog.d("findAllTaskAward", jsonObject.toString());
                            }
                        }


                        // Failures and error codes are dropped silently, so the user sees no
                        // dialog and no message.
                        @Override
                        protected void onFail(ErrorBean errorBean) {
                        }

                        @Override
                        protected void onErrorCode(JSONObject jsonObject) {
                        }

                    }));
        }
    }

    public void receiveTaskAward() {
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        String toke = CCSPUtil.get(mContext, "access_token", "").toString();
        String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();
        if (userId != 0 && !TextUtils.isEmpty(toke) && !TextUtils.isEmpty(sessionId)) {
            addSubscribe(DataManager.instance().receiveAllTaskAward(sessionId, userId, toke)
                    .subscribeWith(new ObjectObserver<Object>("receiveAllTaskAward") {
                        @Override
                        protected void onSuccess(Object o) {
                            // On a successful claim, a fixed success toast is shown only while the
                            // host is alive.
                            if (mContext != null && mPresenter.isHostSurvival()) {
                                ToastHelper.show("领取成功");
                            }
                        }

                        // A logged-out response is ignored here.
                        @Override
                        protected void onLoginOut(String message) {

                        }

                        @Override
                        protected void onErrorCode(String message) {
                            // Shows the server's error message as a toast.
                            if (mContext != null && mPresenter.isHostSurvival()) {
                                ToastHelper.show(message);
                            }
                        }
                    }));
        }
    }
}
