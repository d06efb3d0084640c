/*
 * Groups a type string with a list of message ids and a list of NoticeIdDtosBean pairs, each pair
 * holding a noticeId and a userNoticeId.
 */
package com.bravavia.basic.bean;

import java.util.List;

public class UnReadBean {


    /**
     * The msgIds accessors sit above the field declarations; Java allows this, and it changes
     * nothing at runtime.
     */
    public List<Integer> getMsgIds() {
        return msgIds;
    }

    public void setMsgIds(List<Integer> msgIds) {
        this.msgIds = msgIds;
    }

    /**
     * Both lists are null until set, and the setters keep the caller's list object itself rather
     * than a copy.
     */
    private List<NoticeIdDtosBean> noticeIdDtos;
    private List<Integer> msgIds;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<NoticeIdDtosBean> getNoticeIdDtos() {
        return noticeIdDtos;
    }

    public void setNoticeIdDtos(List<NoticeIdDtosBean> noticeIdDtos) {
        this.noticeIdDtos = noticeIdDtos;
    }

    /**
     * As a static nested class, it can be built without an UnReadBean instance; its only
     * constructor requires both ids.
     */
    public static class NoticeIdDtosBean {
        private int noticeId;
        private int userNoticeId;

        public NoticeIdDtosBean(int noticeId, int userNoticeId) {
            this.noticeId = noticeId;
            this.userNoticeId = userNoticeId;
        }

        public int getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(int noticeId) {
            this.noticeId = noticeId;
        }

        public int getUserNoticeId() {
            return userNoticeId;
        }

        public void setUserNoticeId(int userNoticeId) {
            this.userNoticeId = userNoticeId;
        }
    }
}
