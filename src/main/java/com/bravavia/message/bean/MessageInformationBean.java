/*
 * Carries one entry of the event list. MessageListPresenterImpl.loadEventMessages has
 * RefreshListObserver build a list of these and passes it to the view's onInfoListLoaded. There
 * are only getters and setters, with no validation and no defaults beyond Java's own, so unset
 * strings stay null and unset ints stay 0.
 */
package com.bravavia.message.bean;

public class MessageInformationBean {

    private String informationBigPicture;
    private String informationContent;
    private String informationDate;
    private String informationDetailUrl;
    /**
     * The id is an int, so an entry built without one reads back 0, and a caller cannot tell that
     * apart from a real id of 0.
     */
    private int informationId;
    private String informationSmallPicture;
    private String informationTitle;
    private String informationType;
    /**
     * The read flag is an int here, but LastMessage's UNREAD and ISREAD are strings, so comparing
     * them with equals never matches this value.
     */
    private int isRead;
    private int isTotalWords;

    public String getInformationBigPicture() {
        return informationBigPicture;
    }

    public void setInformationBigPicture(String informationBigPicture) {
        this.informationBigPicture = informationBigPicture;
    }

    public String getInformationContent() {
        return informationContent;
    }

    public void setInformationContent(String informationContent) {
        this.informationContent = informationContent;
    }

    public String getInformationDate() {
        return informationDate;
    }

    public void setInformationDate(String informationDate) {
        this.informationDate = informationDate;
    }

    public String getInformationDetailUrl() {
        return informationDetailUrl;
    }

    public void setInformationDetailUrl(String informationDetailUrl) {
        this.informationDetailUrl = informationDetailUrl;
    }

    public int getInformationId() {
        return informationId;
    }

    public void setInformationId(int informationId) {
        this.informationId = informationId;
    }

    public String getInformationSmallPicture() {
        return informationSmallPicture;
    }

    public void setInformationSmallPicture(String informationSmallPicture) {
        this.informationSmallPicture = informationSmallPicture;
    }

    public String getInformationTitle() {
        return informationTitle;
    }

    public void setInformationTitle(String informationTitle) {
        this.informationTitle = informationTitle;
    }

    public String getInformationType() {
        return informationType;
    }

    public void setInformationType(String informationType) {
        this.informationType = informationType;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsTotalWords() {
        return isTotalWords;
    }

    public void setIsTotalWords(int isTotalWords) {
        this.isTotalWords = isTotalWords;
    }
}
