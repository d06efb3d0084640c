/*
 * Manually binds an experience device for the logged-in user. On success it saves the returned
 * apply state to preferences, global device state and shared app data, then tells
 * TasteBindPresenter to show the success dialog. An error code or a logout only shows a toast.
 */
package com.bravavia.device.biz.taste;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.BindTasteBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.device.global.GlobalDeviceState;

public class TasteBindModel extends BaseFragBizModel<TasteBindPresenter> {
    /**
     * 手动绑定体验设备：成功后保存申请状态并通知presenter
     */
    public void bindTasteDevice() {
        // With no context, no request is made and the presenter is never called back.
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = CCSPUtil.get(mContext, "access_token", "").toString();
        addSubscribe(DataManager.instance().bindExperienceDeviceManual(userId, sessionId, accessToken)
                .subscribeWith(new ObjectObserver("bindTastePad", BindTasteBean.class) {
                    @Override
                    protected void onSuccess(Object jsonValue) {
                        saveBindResult((BindTasteBean) jsonValue);
                    }

                    // Left empty; the result is handled through onSuccess.
                    @Override
                    protected void onSuccessJson(JSONObject jsonObject, boolean status) {

                    }

                    @Override
                    protected void onErrorCode(String errorMessage) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.showErrorToast(errorMessage);
                        }
                    }

                    @Override
                    protected void onLoginOut(String loginOut) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.showErrorToast("");
                        }
                    }

                    protected void saveBindResult(BindTasteBean bindTasteBean) {
                        // A null result skips saving the state but still reports success to the
                        // presenter.
                        if (bindTasteBean != null) {
                            CCSPUtil.put(mContext, "is_apply", bindTasteBean.getIsApplyTaste());
                            GlobalDeviceState.getInstance().refreshApplyState();
                            CCSharedData.setAppData("applyTasteStatus", bindTasteBean.getApplyTasteStatus());
                            CCSharedData.setAppData("applyTasteInfo", bindTasteBean.getApplyTasteInfo());
                        }
                        // All state is written before the presenter is told, and only while its
                        // host is alive.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.showBindSuccess();
                        }
                    }
                }));
    }
}
