/*
 * Marks single items read on the server, one request per call, and ignores the result. Both
 * methods return without a request when mContext is null, read the session id and user id from
 * stored preferences with defaults of an empty string and 0, and register the request through
 * addSubscribe. markNoticeRead sends the two notice ids through updateAnnouncementData.
 * markMessageRead wraps one message id in an UnReadBean of type "2" and sends it through
 * updateMessageData, the same call MessageListPresenterImpl uses for lists.
 */
package com.bravavia.message.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.UnReadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.message.presenter.MessageStatusPresenter;

import java.util.ArrayList;
import java.util.List;

public class MessageStatusPresenterImpl extends MessageStatusPresenter {
    @Override
    public void markNoticeRead(int userNoticeId, int noticeId) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The ids go out in updateAnnouncementData's order, noticeId before userNoticeId, the
        // reverse of this method's parameter order.
        addSubscribe(DataManager.instance().updateAnnouncementData(sessionId, userId, noticeId, userNoticeId)
                .subscribeWith(new BaseJSONObserver("updateNoticeData") {
                    // Every callback here is empty, so neither success nor failure reaches the
                    // view.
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


    @Override
    public void markMessageRead(int msgId) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        UnReadBean unReadBean = buildUnReadBean(msgId);
        addSubscribe(DataManager.instance().updateMessageData(sessionId, userId, unReadBean)
                .subscribeWith(new BaseJSONObserver("updateMessageData") {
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
     * Builds a one-id body: msgId 42 gives msgIds [42] and type "2". noticeIdDtos is not set here,
     * whereas the list builder in MessageListPresenterImpl sets it to an empty list.
     */
    private UnReadBean buildUnReadBean(int msgId) {
        UnReadBean unReadBean = new UnReadBean();
        List<Integer> idList = new ArrayList<>();
        idList.add(msgId);
        unReadBean.setMsgIds(idList);
        unReadBean.setType("2");
        return unReadBean;
    }
}
