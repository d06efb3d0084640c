/*
 * Sends password-reset SMS codes and submits the new password for the restore-password screen.
 * Neither request reads preferences: the phone number and the codes come straight from the caller.
 * Results go to separate view methods for success, network failure and server error codes, each
 * after an mView null check. verifyCodeStyle makes no request.
 */
package com.bravavia.user.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.user.activity.RestorePasswordActivity;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * mView is typed as RestorePasswordActivity, so this presenter must only be attached
 * to that activity.
 */
public class RestorePasswordPresenter extends com.bravavia.user.presenter.RestorePasswordPresenter {

    @Override
    public void sendRestoreCode(String phone, final String imageCode, String input, String sessionId, String sCaptchaKey, int verifyCodeStyle) {
        addSubscribe(DataManager.instance().getSMSCaptchaWhileResetPwd(phone, imageCode, input, sessionId, sCaptchaKey, verifyCodeStyle)
                .subscribeWith(new BaseJSONObserver("getSMSCaptchaWhileResetPwd") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            // On success the view gets only the resultInfo text, not the whole
                            // reply; getString gives null when the key is absent.
                            mView.onSmsSent(jsonObject.getString("resultInfo"));
                        }
                    }

                    @Override
                    public void onFail(ErrorBean arg0) {
                        if (mView != null) {
                            mView.onRequestFailed(arg0.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            // An error-code reply goes to onSmsCodeResult with the full JSON
                            // object, and the view reads resultCode from it.
                            mView.onSmsCodeResult(jsonObject);
                        }
                    }

                }));
    }

    @Override
    public void restorePassword(String phone, String verductyCode, String loginPassword, String confirmPassword) {
        addSubscribe(DataManager.instance().resetPassword(phone, verductyCode, loginPassword, confirmPassword)
                .subscribeWith(new BaseJSONObserver("resetPassword") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onPasswordResetSuccess(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            // A network failure calls the view's startRollPolling with the error
                            // bean's message.
                            mView.startRollPolling(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            // resultCode is read with getIntValue, which returns 0 when the key is
                            // missing or null. A reply without a code therefore reaches the view
                            // as code 0.
                            mView.onErrorWithCode(jsonObject.getString("resultInfo"), jsonObject.getIntValue("resultCode"));
                        }
                    }

                }));
    }

    @Override
    public void verifyCodeStyle() {
        // No request is made. The method logs a debug message and tells the view a captcha is
        // required, passing an empty argument.
        if (mView != null) {
            Rlog.d("verifyCodeStyleSuccess","获取验证码样式失败");
            mView.onCaptchaRequired("");
        }
    }
}
