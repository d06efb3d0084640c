/*
 * Sends the reboot request for a pad with the session id and user id stored in preferences, and
 * ties a progress dialog to the call. Success, failure and error-code replies are routed back to
 * RebootPresenter.
 */
package com.bravavia.device.biz.play.reboot;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.RxDialogSubscribe;
import com.bravavia.basic.dialog.CommonDialog;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.libcommon.uiutil.BaseDialog;

class RebootDeviceModel extends BaseFragBizModel<RebootPresenter> {

    void rebootDevice3(CommonDialog.OkClickeListener listener, BaseDialog dialog, String padCode) {
        // Without a context nothing is sent and none of the presenter callbacks run.
        if (null == mContext) {
            return;
        }
        // Missing values read as an empty session id and user id 0, and the request still goes out
        // with them.
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().rebootDevice(sessionId, userId, padCode,0,0).subscribeWith(new RxDialogSubscribe(dialog) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Each reply is dropped if the presenter is gone or its host no longer survives,
                // so late replies don't reach a dead fragment.
                if (null != mPresenter && mPresenter.isHostSurvival()) {
                    mPresenter.onRebootSuccess(jsonObject);
                }
            }

            @Override
            public void onFail(ErrorBean errorBean) {
                if (null != mPresenter && mPresenter.isHostSurvival()) {
                    mPresenter.onRebootFail(listener,errorBean.getErrorMsg());
                }
            }

            @Override
            public void onErrorCode(JSONObject jsonObject) {
                if (null != mPresenter && mPresenter.isHostSurvival()) {
                    mPresenter.onRebootErrorCode(jsonObject);
                }
            }
        }));
    }
}
