package com.bravavia.device.presenter.impl;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.device.bean.UpFileHistoryBean;
import com.bravavia.device.contract.UploadApkManagePresenter;

public class UploadApkManagePresenterImpl extends UploadApkManagePresenter {
    @Override
    public void getUpHistoryData(String url, String padCode) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().scriptStateList(url
                , sessionId, userId, padCode, "30")
                .subscribeWith(new ObjectObserver("getUpHistoryData", UpFileHistoryBean.class) {

                    @Override
                    protected void onSuccess(Object o) {
                        // The cast matches the UpFileHistoryBean class passed to ObjectObserver.
                        handleUpHistory((UpFileHistoryBean) o);
                    }

                    // Errors and logouts are ignored, so the view gets no callback when the
                    // request fails.
                    @Override
                    protected void onErrorCode(String errorCode) {
                    }

                    @Override
                    protected void onLoginOut(String errorCode) {
                    }

                    protected void handleUpHistory(UpFileHistoryBean object) {
                        if (mView != null) {
                            mView.getUpHistoryDataSuccess(object);
                        }
                    }
                }));
    }
}
