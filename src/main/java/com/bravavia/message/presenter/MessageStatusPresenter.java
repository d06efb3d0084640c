package com.bravavia.message.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * 主要处理各种类型消息的已读和未读状态
 */
public abstract class MessageStatusPresenter extends AbsPresenter<IBaseView> {

    /**
     * 将以公告形式发送的通知或者消息设置为已读
     *
     * @param userNoticeId 用户公告Id
     * @param noticeId     公告Id
     */
    public abstract void markNoticeRead(int userNoticeId, int noticeId);

    /**
     * 将以站内信形式发送的消息设置为已读
     *
     * @param msgId 站内信Id
     */
    public abstract void markMessageRead(int msgId);
}
