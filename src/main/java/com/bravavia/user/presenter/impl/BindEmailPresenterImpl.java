/*
 * Sends the bind-email and code-check requests for the signed-in user and routes each outcome to
 * the view. Both requests read the stored userId and session_id and subscribe a BaseJSONObserver
 * through addSubscribe. Each result goes one of three ways: success, a failed request reported as
 * an ErrorBean message, or a server error code passed on as the raw JSON. verifyCodeStyle makes no
 * request and only forwards its flag.
 */
package com.bravavia.user.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.user.presenter.BindEmailContract;
import com.brivitor.libcommon.commonutil.Rlog;

public class BindEmailPresenterImpl extends BindEmailContract.BindEmailPresenter {
    @Override
    public void bindEmail2(final String email, String code) {
        // Without a context the stored user id and session cannot be read, so nothing is sent and
        // the view hears nothing.
        if (null == mContext) {
            return;
        }
        // The defaults passed are 0 and an empty session when nothing is stored; the request is
        // still sent with those values.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance().bindEmail(userId, session_id, email, code).subscribeWith(new BaseJSONObserver("bindEmail") {
            @Override
            public void onSuccess(JSONObject object) {
                // Each callback checks mView first, so a reply that arrives after the view is gone
                // is dropped.
                if (null != mView) {
                    mView.onBindEmailSuccess(object.getString("resultInfo"));
                }
            }

            @Override
            public void onFail(ErrorBean errorBean) {
                if (null != mView) {
                    mView.onBindEmailFail(errorBean.getErrorMsg());
                }
            }

            @Override
            public void onErrorCode(JSONObject object) {
                if (null != mView) {
                    // The error path hands over both the server's resultInfo text and its
                    // resultCode, letting the view tell error codes apart.
                    mView.onBindEmailErrorCode(object.getString("resultInfo"), object.getIntValue("resultCode"));
                }
            }
        }));
    }

    @Override
    public void checkValidCode2(String email, String imageCode, String sig, String token, String riskControlLevel, int type) {
        if (null == mContext) {
            return;
        }
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        // The email and image code are forwarded in the same order as DataManager.checkValidCode
        // takes them.
        addSubscribe(DataManager.instance().checkValidCode(userId, session_id, email, imageCode, sig, token, riskControlLevel, type).subscribeWith(new BaseJSONObserver("checkValidCode") {
            @Override
            public void onSuccess(JSONObject object) {
                if (null != mView) {
                    mView.onValidCodeChecked();
                }
            }

            @Override
            public void onFail(ErrorBean errorBean) {
                if (null != mView) {
                    mView.onValidCodeFail(errorBean.getErrorMsg());
                }
            }

            @Override
            public void onErrorCode(JSONObject object) {
                if (null != mView) {
                    mView.onValidCodeError(object);
                }
            }
        }));
    }

    @Override
    public void verifyCodeStyle(final boolean isSuccess) {
        // The view always gets an empty message along with the caller's flag, and the log line is
        // written whatever the flag is.
        if (mView != null) {
            Rlog.d("verifyCodeStyleSuccess", "获取验证码样式失败");
            if (mView != null) {
                mView.onVerifyCodeStyle("", isSuccess);
            }
        }
    }
}
