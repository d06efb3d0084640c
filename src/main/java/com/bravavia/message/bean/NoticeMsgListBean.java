package com.bravavia.message.bean;

import java.io.Serializable;

/**
 * One announcement (msgType "1", also carries the user-notice id) or system message (msgType "2")
 * in the message centre lists; passed to the detail screen as the "MESSAGE_BEAN" extra. isRead is
 * "0" unread or "1" read (see {@link LastMessage#UNREAD}). notifyType tells what the message is
 * about: the TYPE_ values listed here carry no "use" button, any other type opens the gift bag.
 */
public class NoticeMsgListBean implements Serializable {

    /**
     * A fixed value keeps the class's serialized form the same when fields change compatibly, so
     * the extra still reads back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * notifyType is a String, so compare it with these using equals, not ==.
     */
    public static final String TYPE_0 = "0";
    public static final String TYPE_4 = "4";
    public static final String TYPE_7 = "7";
    public static final String TYPE_8 = "8";
    public static final String TYPE_9 = "9";
    public static final String TYPE_10 = "10";
    public static final String TYPE_11 = "11";
    public static final String TYPE_12 = "12";
    public static final String TYPE_13 = "13";

    private int id;
    private int userNoticeId;
    private String title;
    private String content;
    private String msgType;
    private String notifyType;
    private String isRead;
    /**
     * The creation time as text. It is shown as given and never parsed here.
     */
    private String creatTimeStr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserNoticeId() {
        return userNoticeId;
    }

    public void setUserNoticeId(int userNoticeId) {
        this.userNoticeId = userNoticeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getCreatTimeStr() {
        return creatTimeStr;
    }

    public void setCreatTimeStr(String creatTimeStr) {
        this.creatTimeStr = creatTimeStr;
    }
}
