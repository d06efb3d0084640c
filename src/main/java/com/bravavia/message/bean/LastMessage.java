/*
 * Holds the latest-message summary in three parts: a RedStatusBean of three int flags, one
 * InformationBean for a single information item, and a list of NoticeMsgListBean entries. It has
 * only getters and setters with no checks, so any part can be null when the reply leaves it out.
 * LastMessagePresenterImpl has RefreshObjectObserver build this class from the getNoticeMsg reply
 * and passes it to the view. The UNREAD and ISREAD constants are also used elsewhere:
 * MessageListPresenterImpl compares each notice's read flag with UNREAD to pick the notices it
 * still has to mark read.
 */
package com.bravavia.message.bean;

import java.util.List;

public class LastMessage {
    /**
     * MessageListPresenterImpl compares these with equals against a notice's isRead value, so only
     * the exact string "0" counts as unread and ISREAD is the matching "1".
     */
    public static final String UNREAD = "0";
    public static final String ISREAD = "1";


    private RedStatusBean redStatus;
    private InformationBean information;
    private List<NoticeMsgListBean> noticeMsgList;

    public RedStatusBean getRedStatus() {
        return redStatus;
    }

    public void setRedStatus(RedStatusBean redStatus) {
        this.redStatus = redStatus;
    }

    public InformationBean getInformation() {
        return information;
    }

    public void setInformation(InformationBean information) {
        this.information = information;
    }

    public List<NoticeMsgListBean> getNoticeMsgList() {
        return noticeMsgList;
    }

    public void setNoticeMsgList(List<NoticeMsgListBean> noticeMsgList) {
        this.noticeMsgList = noticeMsgList;
    }

    /**
     * Three int flags with no range checks; each value is stored exactly as set, and an unset flag
     * reads as 0.
     */
    public static class RedStatusBean {
        private int infoRedStatus;
        private int megRedStatus;
        private int noticeRedStatus;

        public int getNoticeRedStatus() {
            return noticeRedStatus;
        }

        public void setNoticeRedStatus(int noticeRedStatus) {
            this.noticeRedStatus = noticeRedStatus;
        }

        public int getMegRedStatus() {
            return megRedStatus;
        }

        public void setMegRedStatus(int megRedStatus) {
            this.megRedStatus = megRedStatus;
        }

        public int getInfoRedStatus() {
            return infoRedStatus;
        }

        public void setInfoRedStatus(int infoRedStatus) {
            this.infoRedStatus = infoRedStatus;
        }
    }

    /**
     * Describes one information item; an unset id reads back as 0 because the field is an int.
     */
    public static class InformationBean {

        private String informationBigPicture;
        private String informationDetailUrl;
        private int informationId;
        private String informationSmallPicture;
        private String informationTitle;

        public String getInformationDetailUrl() {
            return informationDetailUrl;
        }

        public void setInformationDetailUrl(String informationDetailUrl) {
            this.informationDetailUrl = informationDetailUrl;
        }

        public String getInformationBigPicture() {
            return informationBigPicture;
        }

        public void setInformationBigPicture(String informationBigPicture) {
            this.informationBigPicture = informationBigPicture;
        }

        public String getInformationSmallPicture() {
            return informationSmallPicture;
        }

        public void setInformationSmallPicture(String informationSmallPicture) {
            this.informationSmallPicture = informationSmallPicture;
        }

        public int getInformationId() {
            return informationId;
        }

        public void setInformationId(int informationId) {
            this.informationId = informationId;
        }

        public String getInformationTitle() {
            return informationTitle;
        }

        public void setInformationTitle(String informationTitle) {
            this.informationTitle = informationTitle;
        }


    }
}
