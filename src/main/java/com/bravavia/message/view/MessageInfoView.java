/*
 * Declares the view callbacks for showing a message's text and its latest message bean.
 */
package com.bravavia.message.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.message.bean.LastMessage;
import com.bravavia.message.presenter.LastMessagePresenter;

public interface MessageInfoView extends IBaseView {
    /**
     * 显示消息内容
     *
     * @param message 消息内容
     */
    void showMessageText(String message);

    void showLastMessage(LastMessage bean);
}
