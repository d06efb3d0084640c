/*
 * Serializable order record carrying order id and type, pad name and code, business type, goods
 * id, name and type, price, creation time, status code and status text, coupon count and code,
 * discount fee, and share status and code. The only way to create it is the seventeen-argument
 * constructor, which assigns every field. Setters then change single fields with no cross-field
 * checks.
 */
package com.bravavia.transaction.purchase.bean;

import java.io.Serializable;

public class Order implements Serializable{
    /**
     * String codes for the kind of order, "0", "1" and "2", compared by value with equals.
     */
    public static String  NEWLY_BUY = "0";
    public static String DEVICE_RECHARGE = "1";
    public static String WALLET_RECHARGE = "2";


    /**
     * These field initializers run before the constructor body, which then overwrites them, so a
     * null passed to the constructor ends up as null rather than the empty string.
     */
    private String orderId = "";
    private String orderType  = "";
    private String padName = "";
    private String orderBizType = "";

    public String getOrderBizType() {
        return orderBizType;
    }

    public void setOrderBizType(String orderBizType) {
        this.orderBizType = orderBizType;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        this.orderStatusStr = orderStatusStr;
    }

    /**
     * The status text is stored beside the orderStatus code, and nothing here keeps the two
     * consistent.
     */
    private String orderStatusStr;
    private int goodsId = 0;
    private String goodsName = "";
    /**
     * Price and discount fee are primitive ints, so neither can be null; an absent value has to be
     * passed as 0.
     */
    private int orderPrice = 0;


    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    private String goodsType;

    public int getFavourableFee() {
        return favourableFee;
    }

    public void setFavourableFee(int favourableFee) {
        this.favourableFee = favourableFee;
    }

    private String orderCreateTime ;
    private String orderStatus  = "";

    public String getPadCode() {
        return padCode;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    private String padCode;
    /**
     * The coupon count and coupon code are separate fields; a count of 0 with a non-null code is
     * not rejected.
     */
    private int couponNum = 0;
    private int favourableFee = 0;

    public String getCouponCode() {
        return couponCode;
    }

    /**
     * Assigns all seventeen arguments to their fields; because many neighbouring parameters are
     * Strings or ints, arguments passed out of order compile but land in the wrong fields.
     */
    public Order(String orderId, String orderType, String padName, String orderBizType, int goodsId, String goodsName, int orderPrice, String orderCreateTime, String orderStatus, String padCode, int couponNum, String couponCode, int favourableFee, String goodsType, String orderStatusStr, int shareStatus, String shareCode) {
        this.orderId = orderId;
        this.orderType = orderType;
        this.padName = padName;
        this.orderBizType = orderBizType;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.orderPrice = orderPrice;
        this.orderCreateTime = orderCreateTime;
        this.orderStatus = orderStatus;
        this.padCode = padCode;
        this.couponNum = couponNum;
        this.favourableFee = favourableFee;
        this.couponCode = couponCode;
        this.goodsType =  goodsType;
        this.orderStatusStr = orderStatusStr;
        this.shareStatus = shareStatus;
        this.shareCode = shareCode;

    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    private String couponCode;

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPadName() {
        return padName;
    }

    public void setPadName(String padName) {
        this.padName = padName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * The share status is an int defaulting to 0 and sits next to the share code string; the two
     * are set independently.
     */
    private int shareStatus = 0;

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

    private String shareCode;
}
