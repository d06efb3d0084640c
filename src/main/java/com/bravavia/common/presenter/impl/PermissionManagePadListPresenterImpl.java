/*
 * Loads the device list for the stored user and gives the resulting DeviceBean, or a failure
 * message, to the attached view.
 */
package com.bravavia.common.presenter.impl;

import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.common.activity.PermissionManagePadListActivity;
import com.bravavia.common.presenter.PermissionManagePadListPresenter;

public class PermissionManagePadListPresenterImpl extends PermissionManagePadListPresenter {
    @Override
    public void fetchDeviceList() {
        if (mContext == null) {
            return;
        }
        // Missing values fall back to 0 or an empty string and are sent anyway; only a null
        // context stops the request.
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String token = (String) CCSPUtil.get(mContext, "access_token", "");

        addSubscribe(DataManager.instance().getDeviceList(sessionId, userId, "1", token)
                .subscribeWith(new ObjectObserver("getDeviceList", DeviceBean.class) {
                    @Override
                    protected void onSuccess(Object o) {
                        // onSuccess casts its Object result to DeviceBean, the same class passed
                        // to the observer.
                        DeviceBean bean = (DeviceBean) o;
                        onDeviceListLoaded(bean);
                    }

                    protected void onDeviceListLoaded(DeviceBean bean) {
                        // Delivery is skipped when no view is held.
                        if (mView != null) {
                            mView.setDeviceList(bean);
                        }
                    }

                    @Override
                    protected void onErrorCode(String s) {
                        if (mView != null) {
                            mView.onDeviceListFailed(s);
                        }
                    }

                    @Override
                    protected void onLoginOut(String s) {
                        // A logged-out response is reported through the same failure method as an
                        // error code, with an empty message.
                        if (mView != null) {
                            mView.onDeviceListFailed("");
                        }
                    }
                }));
    }
}
