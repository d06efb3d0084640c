package com.bravavia.transaction.purchase.bean;

/**
 * One coupon of the old coupon list (getCouponList): its code, the condition text, the validity
 * dates as the server formats them, the name, the type ("1" an amount in yuan, shown with the unit
 * label; others a discount) and the face value as text.
 */
public class CouponBean {

    /**
     * All fields are text and are set only by the constructor; there are no setters.
     */
    private String couponCode;
    private String couponCondition;
    private String couponEndTime;
    private String couponStartTime;
    private String couponName;
    private String couponType;
    private String couponMoney;

    /**
     * End time comes before start time in the argument list; all are Strings, so swapped arguments
     * still compile and silently mix up the dates.
     */
    public CouponBean(String couponCode, String couponCondition, String couponEndTime, String couponStartTime,
                      String couponName, String couponType, String couponMoney) {
        this.couponCode = couponCode;
        this.couponCondition = couponCondition;
        this.couponEndTime = couponEndTime;
        this.couponStartTime = couponStartTime;
        this.couponName = couponName;
        this.couponType = couponType;
        this.couponMoney = couponMoney;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponCondition() {
        return couponCondition;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getCouponMoney() {
        return couponMoney;
    }
}
