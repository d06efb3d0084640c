/*
 * Plain mutable holder for a coupon range, a coupon type, padExpireTime and a share link. There is
 * no constructor, so every field starts at 0 or null until its setter is called.
 */
package com.bravavia.basic.bean;

public class ExpireInviteTaskBean {
    /**
     * couponPreferentialEnd and couponPreferentialStart are stored independently, and this class
     * does not compare them.
     */
    private int couponPreferentialEnd;
    private int couponPreferentialStart;
    private int couponType;
    /**
     * This field is a long, unlike the int fields, so values beyond the int range fit.
     */
    private long padExpireTime;
    private String shareWebLink;

    public int getCouponPreferentialEnd() {
        return couponPreferentialEnd;
    }

    public void setCouponPreferentialEnd(int couponPreferentialEnd) {
        this.couponPreferentialEnd = couponPreferentialEnd;
    }

    public int getCouponPreferentialStart() {
        return couponPreferentialStart;
    }

    public void setCouponPreferentialStart(int couponPreferentialStart) {
        this.couponPreferentialStart = couponPreferentialStart;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public long getPadExpireTime() {
        return padExpireTime;
    }

    public void setPadExpireTime(long padExpireTime) {
        this.padExpireTime = padExpireTime;
    }

    public String getShareWebLink() {
        return shareWebLink;
    }

    public void setShareWebLink(String shareWebLink) {
        this.shareWebLink = shareWebLink;
    }
}
