package com.bravavia.transaction.purchase.bean.processnew;

import java.io.Serializable;

/**
 * A coupon as the new purchase flow lists it for one goods (getCouponList bf2): couponType "1"
 * experience (amount) coupon, "2" discount coupon; the coupon page also uses "usable", "unusable"
 * and "invalid" for its title rows. usability is set by the page: 0 not usable for this order,
 * 1 usable, 2 used or expired. Money is in fen except couponMoney, the display text.
 */
public class GoodsCouponBean implements Serializable {

    private String couponCode;
    private String couponName;
    /**
     * A String code: compare it with equals, not ==.
     */
    private String couponType;
    /**
     * Display text only; the order price is computed from goodsDiscountMoney.
     */
    private String couponMoney;
    private String couponCondition;
    private String couponStartTime;
    private String couponEndTime;
    /**
     * Unset reads as 0, the same value as expired.
     */
    private int couponStatus;
    /**
     * In fen. The best coupon for a meal is the one with the largest positive value here, and it
     * never takes the price below 1 fen.
     */
    private int goodsDiscountMoney;
    private String cannotUseReason;
    /**
     * Starts at 0, which means not usable, until the page sets it.
     */
    private int usability;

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

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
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

    /** 0 expired, 1 used (for coupons that are no longer valid). */
    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    /** What this coupon takes off the selected goods, in fen; 0 when it does not apply. */
    public int getGoodsDiscountMoney() {
        return goodsDiscountMoney;
    }

    public void setGoodsDiscountMoney(int goodsDiscountMoney) {
        this.goodsDiscountMoney = goodsDiscountMoney;
    }

    public String getCannotUseReason() {
        return cannotUseReason;
    }

    public void setCannotUseReason(String cannotUseReason) {
        this.cannotUseReason = cannotUseReason;
    }

    public int getUsability() {
        return usability;
    }

    public void setUsability(int usability) {
        this.usability = usability;
    }
}
