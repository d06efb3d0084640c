/*
 * Drives the message list screen. Three loaders fetch announcements, in-site messages and event
 * items, and three calls tell the server which items have been read. Each call needs mContext,
 * reads the session id and user id from stored preferences and registers its request with
 * addSubscribe. The anonymous observers forward results to MessageListFragment only while mView is
 * set. Marking notices read runs in order: markUnreadNotices keeps the unread notices,
 * markNoticesRead sends them, and buildUnReadBean shapes the request body from the first notice's
 * msgType.
 */
package com.bravavia.message.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.UnReadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.newserverapi.RefreshListObserver;
import com.bravavia.message.bean.LastMessage;
import com.bravavia.message.bean.MessageInformationBean;
import com.bravavia.message.bean.NoticeMsgListBean;
import com.bravavia.message.presenter.MessageListPresenter;
import com.bravavia.message.view.impl.MessageListFragment;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.ArrayList;
import java.util.List;

public class MessageListPresenterImpl extends MessageListPresenter {
    /**
     * 加载通知列表
     */
    @Override
    public void loadNoticeList(XRefreshView swipe) {
        // With no context there is no stored session to read, so the method does nothing and the
        // view gets no callback.
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");

        // Missing preferences fall back to an empty session id and user id 0, and the request
        // still goes out with them.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getAnnouncementList(sessionId, userId)
                .subscribeWith(new RefreshListObserver<NoticeMsgListBean>("getNoticeList", swipe, NoticeMsgListBean.class) {
                    @Override
                    protected void onSuccess(List<NoticeMsgListBean> noticeMsgListBeans) {
                        super.onSuccess(noticeMsgListBeans);
                        // The reply is asynchronous, so the view may be detached by then; the null
                        // check skips only the view update, and super.onSuccess has already run.
                        if (mView != null) {
                            Rlog.d("NoticeMsgList", "getAnnouncementList onSuccess:" + noticeMsgListBeans.size());
                            mView.onNoticeListLoaded(noticeMsgListBeans);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        super.onErrorCode(errorMsg);
                        Rlog.d("NoticeMsgList", "getAnnouncementList onErrorCode:" + errorMsg);
                        if (mView != null) {
                            // Error-code replies and logout replies both lead to pollServerAddress
                            // with the server's message.
                            mView.pollServerAddress(errorMsg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String errorMsg) {
                        super.onLoginOut(errorMsg);
                        if (mView != null) {
                            mView.pollServerAddress(errorMsg);
                        }
                    }
                })
        );
    }

    /**
     * 加载目前的活动列表
     */
    @Override
    public void loadEventMessages(XRefreshView swipe) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Only this request also sends the stored access token, which defaults to an empty string.
        String token = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getEventMessage(sessionId, userId, token)
                .subscribeWith(new RefreshListObserver<MessageInformationBean>("getEventMessage", swipe, MessageInformationBean.class) {

                    @Override
                    public void onErrorCode(String errorMsg) {
                        super.onErrorCode(errorMsg);
                        if (mView != null) {
                            mView.showLoadFailure(errorMsg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String errorMsg) {
                        super.onErrorCode(errorMsg);
                        if (mView != null) {
                            // A logout reply is reported through onSessionExpired, separate from
                            // the showLoadFailure path that other error codes take.
                            mView.onSessionExpired(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(List<MessageInformationBean> bean) {
                        super.onSuccess(bean);
                        if (mView != null) {
                            // Event items reach the view through onInfoListLoaded as
                            // MessageInformationBean objects, unlike the two notice loaders.
                            mView.onInfoListLoaded(bean);
                        }
                    }

                })
        );


    }

    /**
     * Loads in-site messages. They are parsed as NoticeMsgListBean, the same type as
     * announcements, but delivered through onNoticeListUpdated rather than onNoticeListLoaded.
     */
    @Override
    public void loadMessageList(XRefreshView swipe) {
        if (mContext == null) {
            return;
        }

        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getMessageList(sessionId, userId)
                .subscribeWith(new RefreshListObserver<NoticeMsgListBean>("getMessageList", swipe, NoticeMsgListBean.class) {
                    @Override
                    protected void onSuccess(List<NoticeMsgListBean> msgListBeans) {
                        super.onSuccess(msgListBeans);
                        if (mView != null) {
                            mView.onNoticeListUpdated(msgListBeans);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        super.onErrorCode(errorMsg);
                        if (mView != null) {
                            mView.showErrorMessage(errorMsg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String errorMsg) {
                        super.onLoginOut(errorMsg);
                        if (mView != null) {
                            mView.showErrorMessage(errorMsg);
                        }
                    }
                })
        );
    }

    /**
     * informationIds is passed to the data layer unchanged; no parsing or empty check is done
     * here.
     */
    @Override
    public void markEventMessageRead(String informationIds) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().updateEventMessageState(sessionId, userId, informationIds)
                .subscribeWith(new BaseJSONObserver("updateEventMessageState") {
                    // All three callbacks are empty, so the view is told nothing about success or
                    // failure.
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {

                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                    }
                })
        );
    }

    /**
     * Sends one updateMessageData request for the given notices. Callers should pass a non-empty
     * list, because buildUnReadBean returns null for a null or empty list and that null would be
     * passed on as the request body. markUnreadNotices only calls this with at least one entry.
     */
    public void markNoticesRead(List<NoticeMsgListBean> noticeMsgListBeans) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        UnReadBean unReadBean = buildUnReadBean(noticeMsgListBeans);
        addSubscribe(DataManager.instance().updateMessageData(sessionId, userId, unReadBean)
                .subscribeWith(new BaseJSONObserver("updateEventMessageState") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Unlike the event-state call, this one reports back: success goes to
                        // onUpdateNoticeSuccess, onFail's error message goes to showToast, and
                        // error-code replies go to onRequestFailed.
                        if (mView != null) {
                            mView.onUpdateNoticeSuccess(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.showToast(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onRequestFailed(jsonObject);
                        }
                    }
                })
        );
    }

    /**
     * Narrows the list to notices that are still unread and marks only those. For example, three
     * notices with isRead "0", "1" and "0" give a two-entry request, while an all-read, empty or
     * null list sends nothing.
     */
    @Override
    public void markUnreadNotices(List<NoticeMsgListBean> noticeMsgListBeans) {
        if (noticeMsgListBeans == null || noticeMsgListBeans.size() == 0) {
            return;
        }
        List<NoticeMsgListBean> cacheList = new ArrayList<>();
        for (NoticeMsgListBean bean : noticeMsgListBeans) {
            // Calling equals on the constant means a null isRead does not throw; such a notice is
            // treated as read and skipped.
            if (LastMessage.UNREAD.equals(bean.getIsRead())) {
                cacheList.add(bean);
            }
        }
        if (cacheList.size() > 0) {
            markNoticesRead(cacheList);
        }
    }

    /**
     * build the UnreadBean
     */
    private UnReadBean buildUnReadBean(List<NoticeMsgListBean> noticeMsgListBeans) {
        // Picks the body kind from the first notice only and applies it to the whole list. Msg
        // type "1" fills noticeIdDtos with (id, userNoticeId) pairs and sets type "1"; any other
        // type fills msgIds with ids and sets type "2". For example, two notices of msgType "1"
        // with ids 5 and 7 and userNoticeIds 50 and 70 give noticeIdDtos [(5,50),(7,70)], type "1"
        // and an empty msgIds.
        NoticeMsgListBean bean;
        UnReadBean unReadBean = new UnReadBean();
        List<Integer> idList = new ArrayList<>();
        List<UnReadBean.NoticeIdDtosBean> noticeIdDtosBeans = new ArrayList<>();
        // This check comes after the lists are created, so for null or empty input those objects
        // are dropped and null is returned.
        if (noticeMsgListBeans == null || noticeMsgListBeans.size() <= 0) {
            return null;
        }
        bean = noticeMsgListBeans.get(0);
        if (bean != null && "1".equals(noticeMsgListBeans.get(0).getMsgType())) {
            for (NoticeMsgListBean noticeMsg : noticeMsgListBeans) {
                noticeIdDtosBeans.add(new UnReadBean.NoticeIdDtosBean(noticeMsg.getId(), noticeMsg.getUserNoticeId()));
            }
            unReadBean.setType("1");
        } else {
            for (NoticeMsgListBean msg : noticeMsgListBeans) {
                idList.add(msg.getId());
            }
            unReadBean.setType("2");
        }
        // Both lists are always set, so the unused one is sent empty rather than null.
        unReadBean.setNoticeIdDtos(noticeIdDtosBeans);
        unReadBean.setMsgIds(idList);

        return unReadBean;
    }
}
