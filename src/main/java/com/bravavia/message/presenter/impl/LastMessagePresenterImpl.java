/*
 * Loads the latest-message summary for the current user and hands it to the view. loadLastMessage
 * reads the session id and user id from stored preferences, requests getNoticeMsg through
 * DataManager and registers the observer with addSubscribe. The anonymous RefreshObjectObserver,
 * given the XRefreshView and LastMessage.class, turns the reply into a LastMessage. Success goes
 * to showLastMessage, while server error codes and logout replies both go to showMessageText.
 */
package com.bravavia.message.presenter.impl;

import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.RefreshObjectObserver;
import com.bravavia.message.bean.LastMessage;
import com.bravavia.message.presenter.LastMessagePresenter;

public class LastMessagePresenterImpl extends LastMessagePresenter {


    @Override
    public void loadLastMessage(XRefreshView swipe) {
        // Without a context the stored session cannot be read, so no request is made and the view
        // gets no callback.
        if (mContext == null) {
            return;
        }
        // Missing values fall back to an empty session id and user id 0, and the request is still
        // sent with them.
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getNoticeMsg(sessionId, userId)
                .subscribeWith(new RefreshObjectObserver("getNoticeMsg", swipe, LastMessage.class) {

                    @Override
                    protected void onSuccess(Object bean) {
                        handleLastMessage((LastMessage) bean);
                    }

                    protected void handleLastMessage(LastMessage lastMessage) {
                        super.onSuccess(lastMessage);
                        // The reply arrives asynchronously, so the view may already be gone; each
                        // callback skips the view update when mView is null.
                        if (mView != null) {
                            mView.showLastMessage(lastMessage);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        super.onErrorCode(errorMsg);
                        if (mView != null) {
                            mView.showMessageText(errorMsg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String errorMsg) {
                        super.onLoginOut(errorMsg);
                        if (mView != null) {
                            mView.showMessageText(errorMsg);
                        }
                    }
                })
        );

    }
}
