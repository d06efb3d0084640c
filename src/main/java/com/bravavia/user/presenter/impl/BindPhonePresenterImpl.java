/*
 * Sends the bind-phone and send-code requests and routes each outcome to BindPhoneActivity.
 * Binding needs a context and reads the stored userId and session_id. Sending a code needs
 * neither, and it carries the tapped View through so each callback hands it back. Every reply goes
 * one of three ways: success with the JSON, a failed request's message, or a server error code's
 * JSON.
 */
package com.bravavia.user.presenter.impl;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.user.presenter.BindPhonePresenter;
import com.brivitor.libcommon.commonutil.Rlog;

public class BindPhonePresenterImpl extends BindPhonePresenter {
    @Override
    public void bindPhone2(String newPhone, String verifyCode, String password) {
        // With no context the stored ids cannot be read, so the bind is skipped and the activity
        // gets no callback.
        if (null == mContext) {
            return;
        }
        // userId defaults to 0 and sessionId to an empty string when nothing is stored; the bind
        // request goes out regardless.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        // The bind call takes the user id as text, so the int is joined with an empty string; a
        // missing id becomes "0".
        addSubscribe(DataManager.instance().bindPhone(userId + "", sessionId, newPhone, verifyCode, password)
                .subscribeWith(new BaseJSONObserver("getBindPhoneValidCode") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (null != mView) {
                            mView.onBindPhoneSuccess(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (null != mView) {
                            mView.onBindPhoneFailed(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (null != mView) {
                            mView.onBindPhoneError(object);
                        }
                    }
                }));
    }

    @Override
    public void getBindPhoneValidCode2(final View view, String newPhone, String verifyData, String token, String riskControlLevel, String sig, int sendSmsVerifyCodeType) {
        // There is no context check here, because this request uses only its arguments and none of
        // the stored values.
        addSubscribe(DataManager.instance().getBindPhoneValidCode(newPhone, verifyData, token, riskControlLevel, sig, sendSmsVerifyCodeType)
                .subscribeWith(new BaseJSONObserver("getBindPhoneValidCode") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (null != mView) {
                            // The View given to the call is passed back with each outcome, so the
                            // screen gets back the control the call came with.
                            mView.onSendCodeSuccess(object, view);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (null != mView) {
                            mView.onSendCodeFailed(errorBean.getErrorMsg(), view);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (null != mView) {
                            mView.onSendCodeError(object, view);
                        }
                    }
                }));
    }

    @Override
    public void verifyCodeStyle(final boolean isSuccess) {
        // Makes no request: the view gets an empty message plus the caller's flag through
        // onVerifyCodeFailed, whatever the flag is.
        if (mView != null) {
            Rlog.d("verifyCodeStyle", "获取验证码样式失败");
            mView.onVerifyCodeFailed("", isSuccess);
        }
    }
}
