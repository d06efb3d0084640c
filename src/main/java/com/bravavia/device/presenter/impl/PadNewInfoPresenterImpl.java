package com.bravavia.device.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.DeviceInfoBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.device.contract.PadNewInfoPresenter;

public class PadNewInfoPresenterImpl extends PadNewInfoPresenter {
    @Override
    public void renewPadInfo2(String padCode, String isReboot, String imei,
                              String androidId,
                              String wifiMac, String serial, String phoneModel) {
        // Without a context the stored session cannot be read, so no request is made.
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        // A missing userId reads as 0 and is sent as "0", not skipped.
        int useId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().renewPadInfo(sessionId, String.valueOf(useId), padCode,
                isReboot, imei, androidId, wifiMac, serial, phoneModel)
                .subscribeWith(new ObjectObserver("renewPadInfo", JSONObject.class) {
                    @Override
                    protected void onSuccess(Object o) {
                        // The parsed object goes to an empty handler, so the view hears of success
                        // only through onSuccessJson.
                        handleResult((JSONObject) o);
                    }

                    protected void handleResult(JSONObject object) {
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                        if (mView != null) {
                            // Only error codes reach the view; a logout is ignored here.
                            mView.renewPadInfoErrorCode(errorCode);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                    }

                    @Override
                    protected void onSuccessJson(JSONObject jObj, boolean isCacheData) {
                        try {
                            // A missing or unreadable resultInfo still reports success, but with
                            // an empty string.
                            String result = jObj.getString("resultInfo");
                            if (mView != null) {
                                mView.renewPadInfoSuccess(result);
                            }
                        } catch (Exception e) {
                            SystemPrintUtil.out(e.getMessage());
                            if (mView != null) {
                                mView.renewPadInfoSuccess("");
                            }
                        }
                    }
                }));
    }

    /**
     * The id is sent as the device id along with the stored session and user id.
     */
    @Override
    public void getDeviceInfo2(String id) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int useId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getDeviceInfo(sessionId, String.valueOf(useId), id)
                .subscribeWith(new ObjectObserver("getPhoneInfo", DeviceInfoBean.class) {
                    @Override
                    protected void onSuccess(Object o) {
                        // The cast assumes ObjectObserver parsed the body as DeviceInfoBean, the
                        // class given above.
                        handleDeviceInfo((DeviceInfoBean) o);
                    }

                    protected void handleDeviceInfo(DeviceInfoBean object) {
                        // mView may be gone by the time the response arrives, so each callback
                        // checks it.
                        if (mView != null) {
                            mView.getDeviceInfoSuccess(object);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                        if (mView != null) {
                            mView.getDeviceInfoErrorCode(errorCode);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                    }
                }));
    }
}
