/*
 * Requests the user's device list with the stored session, user id and token, plus the fixed
 * argument "1". The parsed DeviceBean goes to onDeviceListSuccess, while error codes and login-out
 * go to onDeviceListFailed and onDeviceListLoginOut, each only while the presenter's host
 * survives. onSuccessJson also takes the raw response JSON, regroups it through
 * ResponseJsonConverter when isRegroup is set, saves the text under "padList_for_SO" and passes it
 * to NewPlayer.javaUpdatePadList.
 */
package com.bravavia.device.biz.pad.list;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.gc.new_brivitor.NewPlayer;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.device.helper.ResponseJsonConverter;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;

public class DeviceListBizModel extends BaseFragBizModel<PadListPresenter> {

    public void loadDeviceList() {
        // With no context no request is made and no presenter callback fires.
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance()
                .getDeviceList(sessionId, userId, "1",accessToken)
                .subscribeWith(new ObjectObserver("getDeviceList",DeviceBean.class) {
                    @Override
                    protected void onSuccess(Object data) {
                        handleDevice((DeviceBean) data);
                    }

                    protected void handleDevice(DeviceBean data) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onDeviceListSuccess(data);
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onDeviceListFailed(msg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onDeviceListLoginOut(msg);
                        }
                    }

                    // Adds nothing beyond calling the base implementation.
                    @Override
                    protected void onFunction(Object response) {
                        super.onFunction(response);
                    }

                    @Override
                    protected void onSuccessJson(JSONObject responseJson, boolean isRegroup) {
                        super.onSuccessJson(responseJson, isRegroup);
                        // responseJson is dereferenced here unconditionally, so it must be
                        // non-null on this path.
                        Rlog.d("padList","onSuccessJson :"+responseJson.toString());
                        // Stays null when the regroup conversion throws JSONException, which is
                        // printed and not rethrown.
                        String padList=null;
                        if (isRegroup){
                            try {
                                padList=String.valueOf(ResponseJsonConverter.convertResponse(responseJson));
                                Rlog.d("padList","onSuccessJson onRegroup:"+padList);
                            } catch (JSONException e) {
                                SystemPrintUtil.out(e.getMessage());
                            }
                        }else {
                            padList=String.valueOf(responseJson);
                        }
                            // Only non-empty text is stored, so a failed conversion leaves the
                            // previously saved list in place.
                            if (null != mContext && !TextUtils.isEmpty(padList)) {
                                SPUtils.put(mContext, "padList_for_SO", padList);
                            }
                        Rlog.d("padList","onSuccessJson  to player :"+padList);
                            // Unlike the storage step above, the player is updated even when
                            // padList is null.
                            NewPlayer.javaUpdatePadList(padList);
                    }
                })
        );
    }


}
