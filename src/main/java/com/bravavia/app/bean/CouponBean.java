package com.bravavia.app.bean;

import java.io.Serializable;

/**
 * One entry of the unread coupon list (/hsz/assets/post/findUnreadCouponList) shown by
 * ReceiveCouponDialog. An entry without a couponCode is not a coupon but a note line (its
 * couponName is the text) and is drawn as the footer.
 */
public class CouponBean implements Serializable {

    /**
     * couponStatus: 0 normal, 1 about to expire.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_EXPIRING = 1;

    private String couponCode;
    private String couponName;
    /**
     * Only 2 is treated specially by getDisplayMoney; any other value, including 0 when the field
     * is missing, reads as an amount.
     */
    private int couponType;// 1 满减券, 2 折扣券
    private String couponMoney;// 面额 (元) or 折扣
    private String couponCondition;// 使用条件
    private String couponStartTime;
    private String couponEndTime;
    /**
     * An absent field leaves 0, STATUS_NORMAL, so only an explicit 1 marks a coupon as expiring.
     */
    private int couponStatus;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getCouponCondition() {
        return couponCondition;
    }

    public void setCouponCondition(String couponCondition) {
        this.couponCondition = couponCondition;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    /**
     * "满减" amounts read "¥10", discounts read "8折".
     */
    public String getDisplayMoney() {
        // A null amount prints as blank instead of "null", e.g. type 1 with no money reads "¥".
        String money = couponMoney == null ? "" : couponMoney;
        // For example, type 2 with "8" gives "8折", and type 1 with "10" gives "¥10".
        return couponType == 2 ? money + "折" : "¥" + money;
    }

    public String getDisplayTime() {
        // Missing times become blank, so with neither set the text reads "有效期:-".
        String start = couponStartTime == null ? "" : couponStartTime;
        String end = couponEndTime == null ? "" : couponEndTime;
        return "有效期:" + start + "-" + end;
    }
}
