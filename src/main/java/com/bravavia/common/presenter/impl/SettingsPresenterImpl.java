/*
 * Runs the offline reminder check for the stored user and routes the outcome to the settings view.
 * Success passes the JSON result to the view, an error code shows the server's checkInfo text as a
 * toast, and a failure writes a log line.
 */
package com.bravavia.common.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.common.activity.SettingsActivity;
import com.bravavia.common.presenter.SettingsPresenter;
import com.brivitor.libcommon.commonutil.Rlog;

public class SettingsPresenterImpl extends SettingsPresenter {

    @Override
    public void checkOfflineRemind2() {
        // Defaults of 0 and empty strings are sent as they are if nothing is stored.
        final int userId = (int) CCSPUtil.get(mContext, "userId", 0);

        // The access token is passed to checkOfflineRemind in its cookie position.
        final String cookie = CCSPUtil.get(mContext, "access_token", "").toString();
        final String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();

        addSubscribe(DataManager.instance().checkOfflineRemind(userId, cookie, sessionId)
                .subscribeWith(new BaseJSONObserver("checkOfflineRemind") {
                    @Override
                    protected void onSuccess(JSONObject result) {
                        if (mView != null) {
                            mView.handleOfflineRemindResult(result);
                        }
                    }

                    @Override
                    protected void onErrorCode(JSONObject result) {
                        if (mView != null) {
                            // The toast text comes from the error response's checkInfo field.
                            mView.showToast(result.getString("checkInfo"));
                        }
                    }

                    @Override
                    protected void onFail(ErrorBean bean) {
                        // Failures are only logged, and only while a view is held; the view gets
                        // no callback.
                        if (mView != null) {
                            Rlog.e("checkOfflineRemind", bean.getErrorMsg());
                        }
                    }
                }));

    }
}
