/*
 * Drives the add-a-normal-pad screen by sending requests through DataManager and passing each
 * outcome to mView. Each request method returns early when mContext is null. It then reads the
 * session id and user id from CCSPUtil and subscribes an observer whose three callbacks split the
 * result into success, failure with a message, and error-code JSON. The Disposable is registered
 * through addSubscribe. mView is checked again inside each callback, not only before the request,
 * because the response arrives after the call has returned. loadData sends no request at all.
 */
package com.bravavia.transaction.add.presenter.impl;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.RxSinglePageSubscribe;
import com.bravavia.bizlibrary.uibase.b.AbstractDataLoadManager;
import com.brivitor.libcommon.commonutil.Rlog;

import io.reactivex.disposables.Disposable;

/**
 * 文件描述: 添加普通云机
 */
public class AddNormalPadPresenterImpl extends com.bravavia.transaction.add.presenter.AddNormalPadPresenter {

    @Override
    public void setLoadManager(AbstractDataLoadManager mLoadManager) {
        // Without a context the stored session and user id cannot be read, so nothing is sent and
        // no callback ever reaches the view.
        if (mContext == null) {
            return;
        }
        String session = (String) CCSPUtil.get(mContext, "session_id", "");
        // The cast assumes userId was stored as an Integer; a value of another type throws
        // ClassCastException here, and the same holds in every method below.
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        // The load manager is not kept in a field; it is handed only to this subscription, so each
        // call to setLoadManager starts another availability check.
        Disposable disposable= DataManager.instance().checkAvailableNormalPad(session, userId).subscribeWith(new RxSinglePageSubscribe(mLoadManager) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (mView != null) {
                    mView.showApplyResult(jsonObject);
                }
            }

            @Override
            public void onFail(ErrorBean error) {
                if (mView != null) {
                    mView.showErrorMessage(error.getErrorMsg());
                }
            }

            @Override
            public void onErrorCode(JSONObject jsonObject) {
                if (mView != null) {
                    mView.showAppliedState(jsonObject);
                }
            }
        });
        // addSubscribe is the only place the Disposable is kept; without it the presenter holds no
        // handle on the running request.
        addSubscribe(disposable);
    }

    @Override
    public void loadData() {
        if (mView != null) {
            Rlog.d("verifyCodeStyle", "获取验证码样式失败");
            // No network call is made: the view is told synchronously that an image code is
            // required, with an empty string as argument.
            mView.onImageCodeRequired("");
        }

    }

    @Override
    public void addPad(final View clickView, String padCode, String checkCode, String random, String sign, String inputStyle, int showType) {
        if (mContext == null) {
            return;
        }
        String session = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        // clickView is captured as final so that every callback can hand the view that started the
        // request back to mView.
        Disposable disposable= DataManager.instance().sendSMSBindPad(session, userId, padCode, checkCode, random, sign, inputStyle, showType).subscribeWith(new BaseJSONObserver("sendSMSBindPad") {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (mView != null) {
                    mView.onSendCodeSuccess(jsonObject, clickView);
                }
            }

            @Override
            public void onFail(ErrorBean error) {
                if (mView != null) {
                    mView.onSendCodeError(error.getErrorMsg(), clickView);
                }
            }

            @Override
            public void onErrorCode(JSONObject jsonObject) {
                // The error-code branch gives the view the full response JSON as an image-code
                // error, while onFail passes only the message text.
                if (mView != null) {
                    mView.onImageCodeError(jsonObject, clickView);
                }
            }
        });
        addSubscribe(disposable);
    }

    @Override
    public void searchPad(final String padCode) {
        if (mContext == null) {
            return;
        }
        String session = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        // The fixed "0" is sent as the last argument, where the try-play presenter sends "4" to
        // the same call; padCode is final so onFail can tell the view which code failed.
        Disposable disposable= DataManager.instance().allocateExperiencelDevice(session, userId, padCode, "0").subscribeWith(new BaseJSONObserver("allocateExperiencelDevice") {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (mView != null) {
                    mView.onApplySuccess(jsonObject);
                }
            }

            @Override
            public void onFail(ErrorBean error) {
                if (mView != null) {
                    mView.onApplyError(error.getErrorMsg(), padCode);
                }
            }

            @Override
            public void onErrorCode(JSONObject jsonObject) {
                if (mView != null) {
                    mView.onApplyFailure(jsonObject);
                }
            }
        });
        addSubscribe(disposable);
    }

}
