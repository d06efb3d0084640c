/*
 * Holds the extras that a GoodsResponseDto can carry: two int amounts, a coupon string, a coupon
 * type string and an int lottery count, each stored and returned unchanged.
 */
package com.bravavia.transaction.purchase.bean.processnew;

import java.io.Serializable;

public class Welfare implements Serializable {

    public void setAddRedBean(int addRedBean) {
        this.addRedBean = addRedBean;
    }

    public int getAddRedBean() {
        return addRedBean;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public int getAddTime() {
        return addTime;
    }

    public void setAddCoupon(String addCoupon) {
        this.addCoupon = addCoupon;
    }

    public String getAddCoupon() {
        return addCoupon;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setLotteryCount(int lotteryCount) {
        this.lotteryCount = lotteryCount;
    }

    public int getLotteryCount() {
        return lotteryCount;
    }

    /**
     * Int fields read as 0 when unset, so a zero cannot be told apart from a value that was never
     * set, while the String fields read as null.
     */
    private int addRedBean;
    private int addTime;
    private String addCoupon;
    private String couponType;
    private int lotteryCount;
}
