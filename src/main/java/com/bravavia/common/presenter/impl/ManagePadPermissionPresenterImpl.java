/*
 * Loads the pad permission switches for the stored user and passes the list, or the error text, to
 * the attached view.
 */
package com.bravavia.common.presenter.impl;

import android.text.TextUtils;

import com.bravavia.basic.bean.ManagePadPermissionBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.bravavia.common.activity.ManagePadPermissionActivity;
import com.bravavia.common.presenter.ManagePadPermissionPresenter;

import java.util.List;

public class ManagePadPermissionPresenterImpl extends ManagePadPermissionPresenter {
    @Override
    public void fetchPermissionSwitch() {
        // The stored userId must be an Integer for this cast; 0 is the default when none is
        // stored.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);

        String accessToken = (CCSPUtil.get(mContext, "access_token", "")).toString();

        String sessionId = (CCSPUtil.get(mContext, "session_id", "")).toString();

        // Without a user id, access token and session id, no request is sent and the view receives
        // no callback at all.
        if (userId == 0 || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(sessionId)) {
            return;
        }
        addSubscribe(DataManager.instance().cloudFuncPermSwitch(String.valueOf(userId),
                accessToken, sessionId).subscribeWith(new ListObserver<ManagePadPermissionBean>("cloudFuncPermSwitch", ManagePadPermissionBean.class) {
            @Override
            protected void onErrorCode(String s) {
                // Each callback checks mView, so nothing is delivered when no view is held.
                if (mView != null) {
                    mView.onLoadFailed(s);
                }
            }

            @Override
            protected void onSuccess(List<ManagePadPermissionBean> list) {
                if (mView != null) {
                    mView.onPermissionsLoaded(list);
                }
            }

            // A logged-out response reaches neither view method.
            @Override
            protected void onLoginOut(String s) {

            }
        }));
    }
}
