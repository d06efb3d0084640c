package com.bravavia.app.biz.announcement;

import com.bravavia.basic.bean.NoticePopupBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.OAndLObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;

import java.util.List;

/**
 * Loads the user's notices (DM.getNoticeList, /hsz/resource/post/findUserNoticePage) for the
 * announcement popup.
 */
public class AnnouncementModel extends BaseActBizModel<AnnouncementPresenter> {

    public void loadNotices() {
        // There is nothing to read the stored login from without a context, so no request is made.
        if (mContext == null) {
            return;
        }
        // The stored types must match these defaults for the casts to hold: userId an int, the
        // token and session id Strings.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String token = (String) CCSPUtil.get(mContext, "access_token", "");
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance().getNoticeList(userId, token, sessionId)
                .subscribeWith(new OAndLObserver<NoticePopupBean, NoticePopupBean.ResultInfoBean>("getNoticeList",
                        NoticePopupBean.class, NoticePopupBean.ResultInfoBean.class) {
                    @Override
                    protected void onSuccess(NoticePopupBean entity) {
                        if (mPresenter != null) {
                            mPresenter.showUnreadNotices(entity == null ? null : entity.getResultInfo());
                        }
                    }

                    @Override
                    protected void onOldSuccess(List<NoticePopupBean.ResultInfoBean> infoList) {
                        super.onOldSuccess(infoList);
                        if (mPresenter != null) {
                            mPresenter.showUnreadNotices(infoList);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        if (mPresenter != null) {
                            mPresenter.onNoticesFailed(msg);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        if (mPresenter != null) {
                            mPresenter.onNoticesFailed(errorMsg);
                        }
                    }
                }));
    }
}
