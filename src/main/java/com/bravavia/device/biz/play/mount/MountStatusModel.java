/*
 * Polls the server for a pad's mount state and routes each outcome back to MountStatusPresenter.
 * requestMountStatus reads the stored session id and user id through CCSPUtil, then subscribes to
 * DataManager's getPadMountStatus call and registers that subscription with addSubscribe. The
 * three observer callbacks forward success, server error codes and transport failures to the
 * presenter, each only while the presenter reports its host as alive.
 */
package com.bravavia.device.biz.play.mount;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.regex.Pattern;

public class MountStatusModel extends BaseFragBizModel<MountStatusPresenter> {

    /**
     * 请求挂载状态
     *
     * @param userPadId 手机ID
     */
    public void requestMountStatus(String userPadId) {
        Rlog.d("reconstruct_device_update", "start request pad info");
        // Without a context the stored credentials cannot be read, so no request is sent and the
        // presenter gets no callback at all.
        if (mContext == null) return;
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance()
                .getPadMountStatus(sessionId, String.valueOf(userId), userPadId)
                .subscribeWith(new BaseJSONObserver("getPadMountStatus") {

                    @Override
                    protected void onSuccess(JSONObject response) {
                        Rlog.d("getPadMountStatus", "request mount status success");
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.handleMountStatus(response);
                        }
                    }

                    @Override
                    protected void onErrorCode(JSONObject response) {
                        Rlog.d("getPadMountStatus", "request mount status error");
                        if (response != null) {
                            Rlog.d("getPadMountStatus", "request mount status error" + response.toJSONString());
                            // Error responses lacking a resultCode key are dropped silently; a
                            // timed-out session passes the resultInfo text on for display, any
                            // other code is forwarded as the mount error.
                            if (response.containsKey("resultCode")) {
                                if (mPresenter != null && mPresenter.isHostSurvival()) {
                                    boolean isTimeout = SessionUtil.isSessionTimeout(mContext, response);
                                    if (isTimeout) {
                                        String resultInfo = response.getString("resultInfo");
                                        mPresenter.onSessionTimeout(resultInfo);
                                    } else {
                                        String resultCode = response.getString("resultCode");
                                        mPresenter.onMountError(resultCode);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(ErrorBean e) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            // The numeric result code is the fallback used only when the error
                            // carries no message.
                            String code = e.getResultCode() + "";
                            String errorMsg = e.getErrorMsg();
                            if (errorMsg != null) {
                                String regEx = "[^0-9]";
                                // Every non-digit character is stripped from the message, so
                                // "error 2106 occurred" becomes the code "2106"; a message with no
                                // digits yields an empty code.
                                code = Pattern.compile(regEx).matcher(errorMsg).replaceAll("").trim();
                            }
                            mPresenter.onMountError(code);
                        }
                    }
                }));
    }

}
