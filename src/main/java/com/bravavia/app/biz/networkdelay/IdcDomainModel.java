/*
 * Fetches the list of valid IDC domains for the signed-in user and hands the outcome back to
 * NetworkDelayPresenter through onIdcDomainsLoaded. The needDelayTest flag from the caller is
 * captured by the observer and passed back unchanged on every outcome, so the presenter knows
 * whether this fetch belongs to a check that should run a delay test. Each callback first checks
 * that the presenter exists and reports its host alive, so results arriving after teardown are
 * dropped.
 */
package com.bravavia.app.biz.networkdelay;

import com.bravavia.basic.bean.IdcDomainInfo;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;

import java.util.List;

/**
 * 请求IDC域名列表
 */

public class IdcDomainModel extends BaseActBizModel<NetworkDelayPresenter> {

    public void requestValidIdcDomains(final boolean needDelayTest) {
        // Without a context the stored credentials can't be read, so the request is skipped and
        // the presenter gets no callback at all, not even a null list.
        if (mContext == null) {
            return;
        }
        // Credentials are read from stored values, falling back to an empty string or 0 for the
        // user id when nothing is stored.
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        String access_token = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getValidIdcDomainName(session_id, userId, access_token)
                .subscribeWith(new ListObserver<IdcDomainInfo>("getValidIdcDomainName", IdcDomainInfo.class) {

                    @Override
                    protected void onSuccess(List<IdcDomainInfo> idcDomainInfos) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onIdcDomainsLoaded(needDelayTest, idcDomainInfos);
                        }
                    }

                    // Error codes and logout hand the presenter no list, so a failed fetch runs no
                    // delay test for that cycle and the presenter schedules the next check.
                    @Override
                    protected void onErrorCode(String msg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onIdcDomainsLoaded(needDelayTest, null);
                        }
                    }

                    @Override
                    protected void onLoginOut(String errorCode) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onIdcDomainsLoaded(needDelayTest, null);
                        }
                    }

                }));
    }
}
