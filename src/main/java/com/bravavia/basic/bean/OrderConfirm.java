/*
 * Carries the details of one order awaiting confirmation: its business type, the pad and package
 * it concerns, prices, coupon and wallet figures, renewal and sharing settings, and order status.
 * All twenty fields are filled at once by the single constructor, because there is no no-argument
 * one. Each can later be changed on its own through its setter, which stores the argument with no
 * checks. Every field is a String or an int, so the whole object can pass through Java
 * serialization.
 */
package com.bravavia.basic.bean;

import java.io.Serializable;

public class OrderConfirm implements Serializable {

    /**
     * Business type codes are kept as Strings, so a check of orderBizType against them must use
     * equals, because == on Strings compares references, not text.
     */
    public static final String BUY = "0"; //购买
    public static final String RECHARGE = "1";//续费
    public static final String WALLET_RECHARGE = "2";//钱包充值
    public static final String UP_GRADE_PAD = "3";//升级
    public static final String RED_COIN_RECHARGE = "5";//红币充值
    private String orderBizType;
    private String padCode;
    private String packageName;
    /**
     * Amounts such as price, favourableFee, walletAmount, realFee and renewalPrice are plain ints.
     * Nothing in this class rounds them, converts units or keeps them consistent with one another,
     * so changing price does not update realFee.
     */
    private int price;
    private String orderId;
    private String createTime;
    private String defaultCouponCode;//默认优惠券编号
    private int couponNum;//可用优惠券张数
    private String favourableType;
    private int goodId;

    public String getDefaultCouponCode() {
        return defaultCouponCode;
    }

    public void setDefaultCouponCode(String defaultCouponCode) {
        this.defaultCouponCode = defaultCouponCode;
    }

    public String getFavourableType() {
        return favourableType;
    }

    public void setFavourableType(String favourableType) {
        this.favourableType = favourableType;
    }

    //优惠券优惠的金额
    private int favourableFee;

    /**
     * expiredTime is an int, unlike the String createTime, and no parsing or time arithmetic
     * happens in this class.
     */
    private int expiredTime;
    //钱包可用总金额
    private int walletAmount;

    public int getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(int walletAmount) {
        this.walletAmount = walletAmount;
    }

    public String getOrderBizType() {
        return orderBizType;
    }

    public void setOrderBizType(String orderBizType) {
        this.orderBizType = orderBizType;
    }

    public int getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(int expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getPadCode() {
        return padCode;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getGoodId() {
        return goodId;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    /**
     * Takes all twenty values by position and assigns them straight to the fields. Many
     * neighbouring parameters are ints (couponNum and goodId; expiredTime, walletAmount, realFee,
     * autoRenewal, renewalPrice and shareStatus), so swapping two of them still compiles and
     * silently mixes up values. Callers must follow this exact order, which differs from the field
     * declaration order (here couponNum comes before goodId and defaultCouponCode).
     */
    public OrderConfirm(String orderBizType, String padCode, String packageName, int price, String orderId,
                        String createTime, int couponNum, int goodId, String defaultCouponCode, int favourableFee,
                        String favourableType, int expiredTime, int walletAmount, int realFee, int autoRenewal,
                        int renewalPrice, int shareStatus, String shareCode, int orderStatus, String orderStatusStr) {
        this.orderBizType = orderBizType;
        this.padCode = padCode;
        this.packageName = packageName;
        this.price = price;
        this.orderId = orderId;
        this.createTime = createTime;
        this.defaultCouponCode = defaultCouponCode;
        this.couponNum = couponNum;
        this.favourableType = favourableType;
        this.goodId = goodId;
        this.favourableFee = favourableFee;
        this.expiredTime = expiredTime;
        this.walletAmount = walletAmount;
        this.realFee = realFee;
        this.autoRenewal = autoRenewal;
        this.renewalPrice = renewalPrice;
        this.shareStatus = shareStatus;
        this.shareCode = shareCode;
        this.orderStatus = orderStatus;
        this.orderStatusStr = orderStatusStr;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public int getFavourableFee() {
        return favourableFee;
    }

    public void setFavourableFee(int favourableFee) {
        this.favourableFee = favourableFee;
    }

    private int realFee;

    public int getRealFee() {
        return realFee;
    }

    public void setRealFee(int realFee) {
        this.realFee = realFee;
    }

    /**
     * autoRenewal and shareStatus are int flags rather than booleans, so any value can be stored;
     * nothing here limits them to 0 and 1.
     */
    private int autoRenewal; //是否是自动续费

    public int getAutoRenewal() {
        return autoRenewal;
    }

    public void setAutoRenewal(int autoRenewal) {
        this.autoRenewal = autoRenewal;
    }

    private int renewalPrice;//续费价

    public int getRenewalPrice() {
        return renewalPrice;
    }

    public void setRenewalPrice(int renewalPrice) {
        this.renewalPrice = renewalPrice;
    }

    private int shareStatus;//是否是分享码
    private String shareCode;//分享码

    public int getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    /**
     * orderStatus and orderStatusStr are stored separately, and setting one does not update the
     * other, so they agree only if the caller sets both.
     */
    private int orderStatus;
    private String orderStatusStr;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        this.orderStatusStr = orderStatusStr;
    }
}
