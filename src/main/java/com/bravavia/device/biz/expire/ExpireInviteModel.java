/*
 * Requests the expiry invite task for one pad, using the session id, user id and access token
 * stored through CCSPUtil. The result goes to ExpireCouponPresenter: showInviteTask on success,
 * onInviteTaskFailed on an error code.
 */
package com.bravavia.device.biz.expire;

import com.bravavia.basic.bean.ExpireInviteTaskBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;

public class ExpireInviteModel extends BaseFragBizModel<ExpireCouponPresenter> {

    /**
     * 获取设备到期提醒邀请任务
     *
     * @param padCode 设备编码
     */
    public void findExpireInviteTask(String padCode) {
        // With no context, nothing is requested and no callback follows, so the bar stays as
        // refreshExpireNotice left it.
        if (mContext == null) {
            return;
        }
        String cookie = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().findPadExpireInviteTask(userId, accessToken, cookie, padCode)
                .subscribeWith(new ObjectObserver("findPadExpireInviteTask", ExpireInviteTaskBean.class) {
                    @Override
                    protected void onSuccess(Object jsonValue) {
                        // A null result passes through, and showInviteTask ignores it.
                        saveInviteTask((ExpireInviteTaskBean) jsonValue);
                    }

                    @Override
                    protected void onErrorCode(String errorMessage) {
                        // Callbacks reach the presenter only while its host is still alive, so a
                        // late response after the fragment is gone touches no views.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onInviteTaskFailed(errorMessage);
                        }
                    }

                    protected void saveInviteTask(ExpireInviteTaskBean inviteTaskBean) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.showInviteTask(inviteTaskBean);
                        }
                    }
                }));
    }
}
