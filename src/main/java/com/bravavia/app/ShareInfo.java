package com.bravavia.app;

import java.io.Serializable;

/**
 * What to share: title, text, picture and the link. Parsed from the server (getShareInfo) and
 * from H5 pages (CallShare), and passed to ShareActivity as the "shareInfo" extra.
 */
public class ShareInfo implements Serializable {

    /**
     * All fields are Strings, so the object serializes whole as an Intent extra. Any field may be
     * null; readers check title and link before use.
     */
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareLinkUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public void setShareLinkUrl(String shareLinkUrl) {
        this.shareLinkUrl = shareLinkUrl;
    }
}
