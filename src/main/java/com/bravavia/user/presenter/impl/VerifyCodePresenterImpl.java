package com.bravavia.user.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.user.presenter.VerifyCodeContract;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * Verifies a code against the stored session; it is the same check as the bind-email presenter's,
 * with the same email and image code.
 */
public class VerifyCodePresenterImpl extends VerifyCodeContract.VerifyCodePresenter {
    @Override
    public void checkValidCode3(String email, String imageCode, String sig, String token, String riskControlLevel, int type) {
        // Without a context, the preferences holding the user id and session cannot be read.
        if (null == mContext) {
            return;
        }
        // Defaults of 0 and "" are still sent if nothing is stored.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        // The email and image code fill the same two slots as in the bind-email presenter's check.
        addSubscribe(DataManager.instance().checkValidCode(userId, session_id, email, imageCode, sig, token, riskControlLevel, type).subscribeWith(new BaseJSONObserver("checkValidCode") {
            @Override
            public void onSuccess(JSONObject object) {
                if (null != mView) {
                    // The check result carries no payload; the view only learns that it passed.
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
                    // The raw response is forwarded for the view to parse.
                    mView.onValidCodeError(object);
                }
            }
        }));
    }

    @Override
    public void verifyCodeStyle(final boolean isSuccess) {
        if (mView != null) {
            Rlog.d("verifyCodeStyleSuccess", "获取验证码样式失败");
            if (mView != null) {
                mView.onVerifyCodeStyle("", isSuccess);
            }
        }
    }
}
