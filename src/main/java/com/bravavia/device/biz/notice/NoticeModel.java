package com.bravavia.device.biz.notice;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.NoticePopupBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.OAndLObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class NoticeModel extends BaseFragBizModel<NoticePresenter> {

    /**
     * Reads user id, token and session from stored prefs; without a context nothing is requested
     * and the presenter's loading flag stays set.
     */
    public void loadNotices() {
        if (mContext == null) {
            return;
        }
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String token = (String) CCSPUtil.get(mContext, "access_token", "");
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        Disposable disposable = DataManager.instance().getNoticeList(userId, token, sessionId)
                .subscribeWith(new OAndLObserver<NoticePopupBean, NoticePopupBean.ResultInfoBean>("getNoticeList", NoticePopupBean.class, NoticePopupBean.ResultInfoBean.class) {

                    @Override
                    protected void onSuccess(NoticePopupBean entity) {
                        handleNotices(entity);
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        // Logout and error codes both report failure, which clears loading and
                        // sends an unread count of 0.
                        if (mPresenter != null) {
                            mPresenter.onNoticesFailed();
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        Rlog.d("adItem", "getNoticeList onErrorCode:" + errorMsg);
                        if (mPresenter != null) {
                            mPresenter.onNoticesFailed();
                        }
                    }


                    protected void handleNotices(NoticePopupBean entity) {
                        if (mPresenter != null) {
                            // Assumes the result list is not null; its size is logged before it is
                            // handed on.
                            Rlog.d("adItem", "onSuccess:" + entity.getResultInfo().size());
                            mPresenter.onNoticesLoaded(entity.getResultInfo());
                        }
                    }

                    @Override
                    protected void onOldSuccess(List<NoticePopupBean.ResultInfoBean> infoList) {
                        super.onOldSuccess(infoList);
                        if (mPresenter != null) {
                            Rlog.d("adItem", "onOldSuccess:" + infoList.size());
                            mPresenter.onNoticesLoaded(infoList);
                        }
                    }

                    @Override
                    protected void onSuccessJson(JSONObject entity, boolean oldServerApi) {
                        super.onSuccessJson(entity, oldServerApi);
                        Rlog.d("adItem", "getNoticeList onSuccessJson ：" + entity.toString());
                    }
                });
        // Registered so the request is disposed with the model.
        addSubscribe(disposable);
    }
}
