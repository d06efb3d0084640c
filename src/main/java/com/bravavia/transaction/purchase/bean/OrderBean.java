/*
 * Serializable order summary: an id, time, goods name, numeric status and its text, price,
 * business type, pad name and code, contract-pay flag, payment mode code and name, share status
 * and code, goods count, and a list of per-pad PadInfoBean entries. There is no explicit
 * constructor, so ints start at 0 and references at null until their setters are called.
 */
package com.bravavia.transaction.purchase.bean;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable {

    private String orderId;
    private String orderTime;
    private String goodsName;
    /**
     * The status is an int here, and the readable form lives separately in orderStatusStr; nothing
     * here derives one from the other.
     */
    private int orderStatus;
    private int orderPrice;



    private int bizType;
    private String orderStatusStr;
    private String padCode;
    private String padName;
    /**
     * contractPay is a primitive int, so an order with no value set reads as 0.
     */
    private int contractPay;
    private String payModeCode;
    private String payModeName;
    private int shareStatus;
    private String shareCode;
    /**
     * The goods count is stored as given and is not checked against the size of padInfoList.
     */
    private int goodsSum;

    /**
     * The per-pad list can be null; its getter returns the stored reference without creating a
     * list, so callers must null-check before iterating.
     */
    private List<PadInfoBean> padInfoList;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }



    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        this.orderStatusStr = orderStatusStr;
    }


    public String getPadCode() {
        return padCode;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    public String getPadName() {
        return padName;
    }

    public void setPadName(String padName) {
        this.padName = padName;
    }

    public int getContractPay() {
        return contractPay;
    }

    public void setContractPay(int contractPay) {
        this.contractPay = contractPay;
    }

    public String getPayModeCode() {
        return payModeCode;
    }

    public void setPayModeCode(String payModeCode) {
        this.payModeCode = payModeCode;
    }

    public String getPayModeName() {
        return payModeName;
    }

    public void setPayModeName(String payModeName) {
        this.payModeName = payModeName;
    }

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

    public int getGoodsSum() {
        return goodsSum;
    }

    public void setGoodsSum(int goodsSum) {
        this.goodsSum = goodsSum;
    }

    public List<PadInfoBean> getPadInfoList() {
        return padInfoList;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getPadInfoList.
     */
    public void setPadInfoList(List<PadInfoBean> padInfoList) {
        this.padInfoList = padInfoList;
    }

    /**
     * Static nested class, so entries can be created without an OrderBean instance; it is
     * Serializable because the outer bean's list, and every entry in it, must be serializable when
     * an OrderBean is serialized.
     */
    public static class PadInfoBean implements Serializable{

        /**
         * Each pad keeps its own status int, separate from the order-level orderStatus.
         */
        private int orderStatus;
        private String padName;
        private String padCode;

        public String getPadName() {
            return padName;
        }

        public void setPadName(String padName) {
            this.padName = padName;
        }

        public String getPadCode() {
            return padCode;
        }

        public void setPadCode(String padCode) {
            this.padCode = padCode;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }
    }
}
