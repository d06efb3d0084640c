package com.bravavia.basic.bean;

import java.io.Serializable;

/**
 * Maintenance notice (code 1100006 / -8888): msg is the text to show. With tipsType 1 the notice
 * is a picture dialog (imgUrl) with a button (btnText) that downloads the app from downloadUrl;
 * any other tipsType is shown as plain text.
 */
public class MaintainBean implements Serializable {
    /**
     * 0 (unset) counts as any other value, so the notice is plain text.
     */
    private int tipsType;
    private String msg;
    private String imgUrl;
    private String btnText;
    /**
     * This is used only by the tipsType 1 dialog's button.
     */
    private String downloadUrl;

    public int getTipsType() {
        return tipsType;
    }

    public void setTipsType(int tipsType) {
        this.tipsType = tipsType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
