/*
 * Fetches the share web link for the stored user id and passes the JSON reply to
 * SharePresenter.saveWebLink while the presenter's host is alive. Error codes and failures are
 * dropped, so the presenter keeps whatever link it already held.
 */
package com.bravavia.app.biz.presenter.weblink;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;

public class ShareModel extends BaseActBizModel<SharePresenter> {

    public void requestWebLink() {
        // If no id is stored, the default 0 is sent as the string "0".
        String userId = CCSPUtil.get(mContext, "userId", 0).toString();
        addSubscribe(DataManager.instance()
                .getWebLink(userId)
                .subscribeWith(new BaseJSONObserver("getWebLink") {
                    @Override
                    public void onSuccess(JSONObject json) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.saveWebLink(json);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject json) {
                        // noop
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        // noop
                    }
                }));
    }

}
