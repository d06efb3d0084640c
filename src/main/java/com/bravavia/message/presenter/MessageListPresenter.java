/*
 * Presenter contract for MessageListFragment. Three loaders each take the XRefreshView their list
 * request reports to. Two calls mark items read on the server, one from a string of information
 * ids and one from a list of notices.
 */
package com.bravavia.message.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.message.bean.NoticeMsgListBean;
import com.bravavia.message.view.impl.MessageListFragment;

import java.util.List;

public abstract class MessageListPresenter extends AbsPresenter<MessageListFragment> {

    public abstract void loadNoticeList(XRefreshView swipe);

    public abstract void loadMessageList(XRefreshView swipe);

    public abstract void loadEventMessages(XRefreshView swipe);

    public abstract void markEventMessageRead(String informationIds);

    public abstract void markUnreadNotices(List<NoticeMsgListBean> list);
}
