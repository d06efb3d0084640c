package com.bravavia.device.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.device.bean.UpFileHistoryBean;
import com.bravavia.device.contract.UploadingListPresenter;
import com.brivitor.libcommon.commonutil.Rlog;

public class UploadingListPresenterImpl extends UploadingListPresenter {
    @Override
    public void getUploadFileList(String url, String padCode) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Same endpoint and page value "30" as UploadApkManagePresenterImpl, but here errors and
        // logouts are passed to the view.
        addSubscribe(DataManager.instance().scriptStateList(url
                , sessionId, userId, padCode, "30")
                .subscribeWith(new ObjectObserver("getUploadFileList", UpFileHistoryBean.class) {

                    @Override
                    protected void onSuccess(Object o) {
                        handleUpHistory((UpFileHistoryBean) o);
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                        Rlog.d("uploading", "getUpHistoryData      :" + errorCode);
                        if (mView != null) {
                            mView.getUpHistoryDataFail(errorCode);
                        }
                    }

                    @Override
                    protected void onLoginOut(String errorCode) {
                        // A logout is reported as an ordinary history failure carrying its
                        // message.
                        Rlog.d("uploading", "getUpHistoryData      :" + errorCode);
                        if (mView != null) {
                            mView.getUpHistoryDataFail(errorCode);
                        }
                    }

                    @Override
                    protected void onSuccessJson(JSONObject object, boolean cache) {
                        // The super call keeps the base parsing that leads to onSuccess; the log
                        // only adds to it.
                        super.onSuccessJson(object, cache);
                        Rlog.d("uploading", "getUploadFileList      :" + object);
                    }

                    protected void handleUpHistory(UpFileHistoryBean object) {
                        if (mView != null) {
                            mView.getUpHistoryDataSuccess(object);
                        }
                        Rlog.d("uploading", "getUpHistoryData   onSuccess   :");
                    }
                }));
    }

    @Override
    public void updateReadState2(String url, String uploadIds) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Marking as read is fire-and-forget: the view is never told the outcome.
        addSubscribe(DataManager.instance().updateReadState(url, sessionId, userId, uploadIds)
                .subscribeWith(new ObjectObserver("updateReadState") {
                    @Override
                    protected void onSuccess(Object o) {
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                        Rlog.d("uploading", "updateReadState      :" + errorCode);
                    }

                    @Override
                    protected void onLoginOut(String errorCode) {
                        Rlog.d("uploading", "updateReadState      :" + errorCode);
                    }
                }));
    }

    @Override
    public void deleteUploadRecord2(String url, String uploadIds) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Only success reaches the view; errors and logouts are just logged.
        addSubscribe(DataManager.instance().deleteUploadRecord(url, sessionId, userId, uploadIds)
                .subscribeWith(new ObjectObserver("deleteUploadRecord") {
                    @Override
                    protected void onSuccess(Object o) {
                        if (mView != null) {
                            mView.deleteUploadRecordSuccess();
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                        Rlog.d("uploading", "deleteUploadRecord      :" + errorCode);
                    }

                    @Override
                    protected void onLoginOut(String errorCode) {
                        Rlog.d("uploading", "deleteUploadRecord      :" + errorCode);
                    }
                }));
    }
}
