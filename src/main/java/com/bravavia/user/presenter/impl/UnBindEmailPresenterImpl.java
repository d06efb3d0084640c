/*
 * Handles the steps for unlinking an email from the signed-in account: requesting a validation
 * code, requesting a code behind an image captcha, and submitting the final unbind. Each request
 * reads the stored session_id and userId, sends one DataManager call and passes its observer to
 * addSubscribe. Replies are split into success, network failure and error-code paths. Each path
 * calls its own view method after an mView null check. verifyCodeStyle makes no request.
 */
package com.bravavia.user.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.user.view.impl.UnBingEmailFragment;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * mView is typed as UnBingEmailFragment; getUnBindValidCode and sendUnbindCode read
 * preferences without an mContext null check.
 */
public class UnBindEmailPresenterImpl extends com.bravavia.user.presenter.UnBindEmailPresenter {

    @Override
    public void getUnBindValidCode(String email) {
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The email is sent along with the stored session and user id. Success passes only the
        // resultInfo text to the view.
        addSubscribe(DataManager.instance().getUnBindValidCode(sessionId, userId, email)
                .subscribeWith(new BaseJSONObserver("getUnBindValidCode") {
                    @Override
                    public void onSuccess(JSONObject resultObtain) {
                        if (mView != null) {
                            mView.showSendCodeSuccess(resultObtain.getString("resultInfo"));
                        }
                    }

                    @Override
                    public void onFail(ErrorBean arg0) {
                        if (mView != null) {
                            mView.showSendCodeError(arg0.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.handleSendCodeResult(jsonObject);
                        }
                    }

                }));
    }

    @Override
    public void sendUnbindCode(final String email, final String imageCode, String input, String sessionId, String sCaptchaKey, int typeId) {
        // Two session ids are sent: sessId, read from preferences, and the sessionId supplied by
        // the caller. The captcha key, the input and typeId are sent with them.
        String sessId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getSMSValidCode(sessId, userId, email, imageCode, input, sessionId, sCaptchaKey, typeId)
                .subscribeWith(new BaseJSONObserver("getSMSValidCode") {

                    @Override
                    public void onSuccess(JSONObject resultObtain) {
                        if (mView != null) {
                            mView.onVerifyFailed(resultObtain.getString("resultInfo"));
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorInfo) {
                        if (mView != null) {
                            // A network failure passes only the error bean's message.
                            mView.onVerifyError(errorInfo.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            // An error-code reply passes the full JSON object, and the view reads
                            // the code from it.
                            mView.handleVerifyResult(jsonObject);
                        }
                    }
                }));
    }

    @Override
    public void unbindEmail(String verifyCode) {
        // Without a context no request is sent and the view gets no callback.
        if (mContext == null) {
            return;
        }
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Only the verification code comes from the caller. The email itself is not part of this
        // request.
        addSubscribe(DataManager.instance().unBindEmail(session_id, userId, verifyCode)
                .subscribeWith(new BaseJSONObserver("unBindEmail") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            // Success carries no data to the view, and the reply body is not read.
                            mView.showUnBindSuccess();
                        }
                    }

                    @Override
                    public void onFail(ErrorBean arg0) {
                        if (mView != null) {
                            mView.showError(arg0.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.handleRequestResult(jsonObject);
                        }
                    }
                }));
    }

    @Override
    public void verifyCodeStyle() {
        if (mView != null) {
            Rlog.d("verifyCodeStyleSuccess","获取验证码样式失败");
            // No request is made. The method logs a debug message and asks the view to verify,
            // passing an empty argument.
            mView.onVerifyRequired("");
        }
    }
}
