/*
 * Runs the grant-binding steps: isGrantNeedValidCode is queried, getPadByGrantCode is called with
 * the user's codes and captcha fields, and the verify-code-style step answers without any request.
 * Both requests return early without mContext, read the session id and user id from CCSPUtil, and
 * register their Disposable with addSubscribe. Each routes success, failure text and error-code
 * JSON to a different order-named view method. The mapping from outcome to view method is fixed
 * only by these overrides, so changing a callback changes what the view shows.
 */
package com.bravavia.transaction.add.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.transaction.add.presenter.ActivationCheckPresenter;
import com.brivitor.libcommon.commonutil.Rlog;

import io.reactivex.disposables.Disposable;

/**
 * 文件描述: 授权绑定
 */
public class PadGrantPresenter extends ActivationCheckPresenter {

    @Override
    public void checkActivation() {
        if (mContext == null) {
            return;
        }
        String session = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        Disposable disposable= DataManager.instance().isGrantNeedValidCode(session, userId).subscribeWith(new BaseJSONObserver("isGrantNeedValidCode") {
            @Override
            public void onSuccess(JSONObject resultData) {
                if (mView != null) {
                    // A success goes to onOrderLoaded; an error-code response goes to
                    // onOrderCreated with its JSON, while a transport failure reaches onOrderError
                    // as message text only.
                    mView.onOrderLoaded(resultData);
                }
            }

            @Override
            public void onFail(ErrorBean error) {
                if (mView != null) {
                    mView.onOrderError(error.getErrorMsg());
                }
            }

            @Override
            public void onErrorCode(JSONObject resultData) {
                if (mView != null) {
                    mView.onOrderCreated(resultData);
                }
            }
        });
        addSubscribe(disposable);
    }

    @Override
    public void checkActivationCode(String deviceCode, String verifyCode, String ran, String sign, String templateId, int showType) {
        if (mContext == null) {
            return;
        }
        String session = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        // The six caller arguments are forwarded unchanged and in the same order after the session
        // and user id, with showType kept as an int.
        Disposable disposable= DataManager.instance().getPadByGrantCode(session, userId, deviceCode, verifyCode, ran, sign, templateId, showType).subscribeWith(new BaseJSONObserver("getPadByGrantCode") {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (mView != null) {
                    mView.onOrderPaid(jsonObject);
                }
            }

            @Override
            public void onFail(ErrorBean error) {
                if (mView != null) {
                    mView.onOrderPayError(error.getErrorMsg());
                }
            }

            @Override
            public void onErrorCode(JSONObject jsonObject) {
                if (mView != null) {
                    // An error-code response is reported through onOrderCancelled with its full
                    // JSON, separate from onOrderPayError, which gets only the message.
                    mView.onOrderCancelled(jsonObject);
                }
            }
        });
        addSubscribe(disposable);
    }

    @Override
    public void checkVerifyCodeStyle(boolean isTemplateState) {
        //验证码样式
        if (mView != null) {
            Rlog.d("verifyCodeStyle", "获取验证码样式失败");
            // isTemplateState is not read: whatever its value, no request is sent and the view
            // synchronously receives onOrderCreateError with an empty string.
            mView.onOrderCreateError("");
        }

    }
}
