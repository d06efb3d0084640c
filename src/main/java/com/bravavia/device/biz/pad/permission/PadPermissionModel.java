/*
 * Loads per-function permission switches for the logged-in user through
 * DataManager.cloudFuncPermSwitch. When the host is still alive, it passes them to
 * PadPermissionPresenter to save. Logout and error callbacks do nothing.
 */
package com.bravavia.device.biz.pad.permission;

import android.text.TextUtils;

import com.bravavia.basic.bean.ManagePadPermissionBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;

import java.util.List;

public class PadPermissionModel extends BaseFragBizModel<PadPermissionPresenter> {

    public void loadPermissions(){
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Uses toString rather than a cast to turn the stored values into strings.
        String accessToken = CCSPUtil.get(mContext, "access_token", "").toString();
        String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();

        // Without a user id, token or session, the request is skipped entirely.
        if (userId == 0 || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(sessionId)) {
            return;
        }

        addSubscribe(DataManager.instance().cloudFuncPermSwitch(String.valueOf(userId), accessToken, sessionId)
                .subscribeWith(new ListObserver<ManagePadPermissionBean>("cloudFuncPermSwitch", ManagePadPermissionBean.class) {
                    @Override
                    protected void onSuccess(List<ManagePadPermissionBean> bean) {
                        // Results are saved only while the presenter exists and its host is alive.
                        if(mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.savePermissions(bean);
                        }
                    }

                    @Override
                    protected void onLoginOut(String error) {

                    }

                    @Override
                    protected void onErrorCode(String error) {

                    }
                }));
    }
}
