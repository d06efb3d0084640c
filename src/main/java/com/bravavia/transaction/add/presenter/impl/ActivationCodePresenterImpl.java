/*
 * Implements the activation-code presenter by sending each request through DataManager and routing
 * the reply to one of the view's callbacks. Each network method first returns quietly if mContext
 * is null, then reads the session id and user id stored under "session_id" and "userId" and
 * registers the subscription with addSubscribe. Success, failure and error-code replies map to
 * separate view methods, each skipped while mView is null. The two activation-code checks share
 * the same mapping, and checkVerifyCodeStyle makes no request.
 */
package com.bravavia.transaction.add.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.transaction.add.presenter.ActivationCodePresenter;
import com.brivitor.libcommon.commonutil.Rlog;

public class ActivationCodePresenterImpl extends ActivationCodePresenter {

    
    @Override
    public void isActivationNeedValidCode() {
        // Without a context the stored session values cannot be read, so no request is sent and no
        // view callback follows.
        if (mContext == null) {
            return;
        }
        // The casts require the stored values to be a String and an int; when nothing is stored,
        // the defaults "" and 0 are sent as they are.
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().isActivitionNeedValidCode(session_id, userId)
                .subscribeWith(new BaseJSONObserver("isActivitionNeedValidCode") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The reply arrives asynchronously and mView may be null by then, so every
                        // callback checks it before use.
                        if (mView != null) {
                            mView.onDeviceLoaded(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onDeviceError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onDeviceBound(jsonObject);
                        }
                    }
                }));
    }

    @Override
    public void loadDeviceList() {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Only this request also sends the stored access token, default "", and passes a fixed "1"
        // as its third argument.
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getDeviceList(sessionId, userId, "1", accessToken)
                .subscribeWith(new ObjectObserver<DeviceBean>("getDeviceList", DeviceBean.class) {
                    @Override
                    protected void onSuccess(DeviceBean deviceBean) {
                        // Success goes through bindDevice, which holds the mView null check for
                        // this path.
                        bindDevice(deviceBean);
                    }

                    @Override
                    protected void onErrorCode(String code) {
                        if (mView != null) {
                            mView.onDeviceUpdateError(code);
                        }
                    }

                    @Override
                    protected void onLoginOut(String code) {
                        if (mView != null) {
                            mView.onDeviceUpdateError("");
                        }
                    }

                    protected void bindDevice(DeviceBean deviceBean) {
                        if (mView != null) {
                            mView.onDeviceResolved(deviceBean);
                        }
                    }
                }));
    }

    @Override
    public void checkActivationCode(String activationCode, String pad_code, String from, String verifyCodeStyle, String verifyCode, int age) {
        if (mContext == null) {
            return;
        }
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Every argument is sent unchanged together with the session id and user id, with age kept
        // as an int.
        addSubscribe(DataManager.instance().
                checkActivationCodegetPad(session_id, userId, activationCode, pad_code, from, verifyCodeStyle, verifyCode, age)
                .subscribeWith(new BaseJSONObserver("getCheckActivationCode") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onDeviceUpdated(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onDeviceBindError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onDeviceRemoved(jsonObject);
                        }
                    }
                }));
    }

    @Override
    public void checkActivationCodeContinue(String activationCode, String pad_code, String from,
                                            String verifyCodeStyle, String checkRet, String verifyCode, int age) {
        if (mContext == null) {
            return;
        }
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Works like checkActivationCode but on the continue call, with checkRet placed between
        // verifyCodeStyle and verifyCode; it reuses the same observer tag and view callbacks, so
        // both calls reach the view through the same three methods.
        addSubscribe(DataManager.instance().
                checkActivationCodeContinuePad(session_id, userId, activationCode, pad_code, from, verifyCodeStyle, checkRet, verifyCode, age)
                .subscribeWith(new BaseJSONObserver("getCheckActivationCode") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onDeviceUpdated(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onDeviceBindError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onDeviceRemoved(jsonObject);
                        }
                    }
                }));
    }

    @Override
    public void checkVerifyCodeStyle(boolean isCaptchaAlways) {
        // No request is made: with a view present it logs a debug message that getting the
        // verification-code style failed and reports an empty string through onDeviceRemoveError;
        // with no view nothing happens.
        if (mView != null) {
            Rlog.d("verifyCodeStyle", "获取验证码样式失败");
            mView.onDeviceRemoveError("");
        }
    }

}
