/*
 * Holds one auto-renewal entry for a pad: order and goods identifiers, pad identity and timing
 * details, the next renewal time and price, and status and payment-mode values, all as strings.
 * Each field is read and written through its own getter and setter with no checks or conversion.
 * Values therefore arrive already formatted, and any parsing, comparison or arithmetic falls to
 * the caller.
 */
package com.bravavia.transaction.purchase.bean;

public class AutoRenewalPadBean {
    /**
     * No constructor or initializer sets any field, so every value starts as null until its setter
     * runs; callers should null-check before using a getter's result.
     */
    private String code;
    private String orderId;
    private String goodsId;

    public String getPadType() {
        return padType;
    }

    public void setPadType(String padType) {
        this.padType = padType;
    }

    private String padType;
    private String goodsName;
    /**
     * The next renewal price is kept as text, so it is shown as given; summing or comparing prices
     * needs the caller to parse it first.
     */
    private String nextRenewalPriceString;
    /**
     * enableStatus and status are independent fields, and setting one never changes the other.
     */
    private String enableStatus;

    public String getPadId() {
        return padId;
    }

    public void setPadId(String padId) {
        this.padId = padId;
    }

    private String padId;
    private String padCode;
    private String status;
    /**
     * payModeCode and payMode are stored separately and nothing here keeps them matched, so code
     * that sets one should set the other too.
     */
    private String payModeCode;
    private String payMode;
    /**
     * The renewal time, remaining time and pad expiry time are plain strings; ordering them or
     * computing a gap between them needs the caller to parse them.
     */
    private String nextRenewalTime;
    private String padName;
    private String leftTime;
    private String padExpireTime;
    private String padGrade;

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

    public String getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public String getPadExpireTime() {
        return padExpireTime;
    }

    public void setPadExpireTime(String padExpireTime) {
        this.padExpireTime = padExpireTime;
    }

    public String getPadGrade() {
        return padGrade;
    }

    public void setPadGrade(String padGrade) {
        this.padGrade = padGrade;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }



    public String getNextRenewalPriceString() {
        return nextRenewalPriceString;
    }

    public void setNextRenewalPriceString(String nextRenewalPriceString) {
        this.nextRenewalPriceString = nextRenewalPriceString;
    }



    public String getNextRenewalTime() {
        return nextRenewalTime;
    }

    public void setNextRenewalTime(String nextRenewalTime) {
        this.nextRenewalTime = nextRenewalTime;
    }



    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }



    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }



    public String getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(String enableStatus) {
        this.enableStatus = enableStatus;
    }



    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }



    public String getPayModeCode() {
        return payModeCode;
    }

    public void setPayModeCode(String payModeCode) {
        this.payModeCode = payModeCode;
    }



    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
