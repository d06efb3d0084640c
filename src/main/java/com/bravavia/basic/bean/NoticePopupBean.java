package com.bravavia.basic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's notices (/hsz/resource/post/findUserNoticePage): resultInfo holds one entry per
 * notice.
 */
public class NoticePopupBean implements Serializable {
    /**
     * This is null until set; check it before iterating.
     */
    private List<ResultInfoBean> resultInfo;

    public List<ResultInfoBean> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<ResultInfoBean> resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * One notice.
     */
    public static class ResultInfoBean implements Serializable {
        /**
         * noticeId names the notice itself; marking it read uses userNoticeId instead.
         */
        private int noticeId;
        /**
         * Id of this notice for this user; used to mark it read.
         */
        private int userNoticeId;
        private String noticeTitle;
        private String noticeContent;
        /**
         * 0 = unread, 1 = read.
         */
        private int userNoticeStatus;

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

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public void setNoticeContent(String noticeContent) {
            this.noticeContent = noticeContent;
        }

        public int getUserNoticeStatus() {
            return userNoticeStatus;
        }

        public void setUserNoticeStatus(int userNoticeStatus) {
            this.userNoticeStatus = userNoticeStatus;
        }
    }
}
