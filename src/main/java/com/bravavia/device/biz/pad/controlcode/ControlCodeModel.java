/*
 * Fetches the control-code list for the current user. It reads the user id, access token and
 * session id from CCSPUtil storage, calls DataManager.getControlCodeList, and passes a successful
 * list to ControlCodePresenter, which stores it in GlobalDeviceState. The subscription is
 * registered through addSubscribe. Logout and error callbacks only log the message.
 */
package com.bravavia.device.biz.pad.controlcode;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class ControlCodeModel extends BaseFragBizModel<ControlCodePresenter> {

    public void loadControlCodes(){
        // Without a context the stored credentials cannot be read, so no request is made.
        if(mContext == null) {
            return;
        }

        // The casts rely on the stored values having the same types as the defaults passed, int
        // and String.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");

        addSubscribe(DataManager.instance().getControlCodeList(userId,accessToken, sessionId)
                .subscribeWith(new ListObserver<String>("getControlCodeList",String.class) {
                    @Override
                    protected void onSuccess(List<String> controlCodeList) {
                        // The result is dropped when the presenter is gone or its host is no
                        // longer alive.
                        if(mPresenter != null && mPresenter.isHostSurvival()) {
                            Rlog.d("miniProgram", "controlCodeList:" + controlCodeList.size());
                            mPresenter.setControlCodes(controlCodeList);
                        }
                    }

                    @Override
                    protected void onLoginOut(String error) {
                        Rlog.d("miniProgram", "onLoginOut msg:" + error);
                    }

                    @Override
                    protected void onErrorCode(String error) {
                        Rlog.d("miniProgram", "onErrorCode msg:" + error);
                    }

                    @Override
                    protected void onSuccessJson(JSONObject json, boolean isNewPort) {
                        // Keeps the base handling and also logs the raw JSON together with the
                        // isNewPort flag.
                        super.onSuccessJson(json, isNewPort);
                        Rlog.d("miniProgram", "isNewPort:" + isNewPort + "   onSuccessJson:" + json.toString());
                    }
                }));
    }
}
