/*
 * Presenter contract for a MessageInfoView, with one call that loads the latest-message summary
 * and reports to the given XRefreshView.
 */
package com.bravavia.message.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.message.view.MessageInfoView;

public abstract class LastMessagePresenter extends AbsPresenter<MessageInfoView> {

    public abstract void loadLastMessage(XRefreshView swipe);
}
