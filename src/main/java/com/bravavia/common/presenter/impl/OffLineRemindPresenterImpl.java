/*
 * Sends three offline reminder requests: toggling the user-wide setting, changing one pad's
 * setting, and reading the current status. Each method returns early without a context, then reads
 * session_id and userId from stored preferences. Only successful results are forwarded to the
 * view; error codes and failures update nothing.
 */
package com.bravavia.common.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.common.activity.OffLineRemindControllerActivity;
import com.bravavia.common.presenter.OffLineRemindPresenter;

public class OffLineRemindPresenterImpl extends OffLineRemindPresenter {

    @Override
    public void updateUserRemindStatus() {
        // Stored values are read through mContext, so no request is sent before a context is
        // attached.
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        // userId defaults to 0 and sessionId to an empty string, and both are sent without
        // checking.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().updateUserOfflineRemindStatus(sessionId, userId).subscribeWith(new BaseJSONObserver("updateUserOfflineRemindStatus") {
            @Override
            public void onSuccess(JSONObject result) {
                if (mView != null) {
                    // Unlike the other two success callbacks, the response body is not passed to
                    // the view here.
                    mView.toggleAllSwitch();
                }
            }

            @Override
            public void onErrorCode(JSONObject result) {

            }

            @Override
            public void onFail(ErrorBean bean) {
            }
        }));
    }

    @Override
    public void updatePadRemindStatus(final int padId, final int type) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);

        addSubscribe(DataManager.instance().updatePadOfflineRemindStatus(sessionId, userId, type).subscribeWith(new BaseJSONObserver("updatePadOfflineRemindStatus") {
            @Override
            public void onSuccess(JSONObject result) {
                if (mView != null) {
                    mView.onPadSwitchUpdated(padId, result);
                }
            }

            @Override
            public void onErrorCode(JSONObject result) {

            }

            @Override
            public void onFail(ErrorBean bean) {

            }
        }));
    }

    @Override
    public void fetchOfflineRemindStatus() {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);

        addSubscribe(DataManager.instance().getOfflineRemindStatus(sessionId, userId).subscribeWith(new BaseJSONObserver("updateUserOfflineRemindStatus") {
            @Override
            public void onSuccess(JSONObject result) {
                if (mView != null) {
                    // The raw JSON response goes to the view unchanged.
                    mView.onRemindStatusLoaded(result);
                }
            }

            @Override
            public void onErrorCode(JSONObject result) {

            }

            @Override
            public void onFail(ErrorBean bean) {

            }
        }));
    }
}
