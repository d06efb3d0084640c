package com.bravavia.device.bean;

import java.io.Serializable;

/**
 * Answer of getShareToken: the token that the WeChat mini program watches the screen with, the
 * preview picture of the card, and the pause state of the pad's sharing (0 paused, 3 running).
 */
public class ShareTokenBean implements Serializable {

    private String shareToken;
    private String shareImageUrl;
    /**
     * 0 means paused and 3 means running; other values carry no meaning here.
     */
    private int isPause;

    public String getShareToken() {
        return shareToken;
    }

    public void setShareToken(String shareToken) {
        this.shareToken = shareToken;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    /**
     * An unset field reads 0, which is the paused state.
     */
    public int getIsPause() {
        return isPause;
    }

    public void setIsPause(int isPause) {
        this.isPause = isPause;
    }

    @Override
    public String toString() {
        // The preview URL is left out of this text.
        return "ShareTokenBean{shareToken='" + shareToken + "', isPause=" + isPause + "}";
    }
}
