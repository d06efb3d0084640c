/*
 * Holds three Strings (an activity icon, its title and a web page link) and is nested inside
 * PadBean through padExpireCouponVo. Each setter stores its argument unchanged, and the class is
 * Serializable so the enclosing PadBean can be serialized with it.
 */
package com.bravavia.basic.bean;

import java.io.Serializable;

public class PadExpireCoupon implements Serializable {
    private String activityIcon;
    private String activityIconTitle;

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }

    private String webPageUrl;

    public String getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    public String getActivityIconTitle() {
        return activityIconTitle;
    }

    public void setActivityIconTitle(String activityIconTitle) {
        this.activityIconTitle = activityIconTitle;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }
}
