/*
 * Holds the fields of one payment request as a mutable bean: bank card details, user and session
 * identity, device and goods identifiers, pay mode, coupon, and a few int settings. Each field is
 * private and is read or written only through its own getter and setter. The getters and setters
 * store and return values exactly as given, with no checks or conversion.
 */
package com.bravavia.basic.bean;

/**
 * Unlike RbcRateBean and most other beans in this package, this class does not implement
 * Serializable, so Java object serialization cannot carry it as is.
 */
public class PayRequestBean {
    /**
     * The bank fields and securePwd are plain Strings that stay null until their setters are
     * called; nothing here validates or formats them.
     */
    private String bankCard;
    private String bankName;
    private String bankUsername;
    private String contractPhone;
    private String securePwd;
    private String userId;
    private String sessionId;
    private String os;
    private String padCode;
    private String goodsId;
    private String payModeCode;
    private String couponCode;
    /**
     * contractPay, clientPrice and svipAutoRenewal are primitive ints, so an unset value reads as
     * 0 rather than null, and 0 cannot be told apart from a value that was never sent.
     */
    private int contractPay;
    private String bizType;
    private int clientPrice;
    private String orderType;

    /**
     * advanceStage and advanceOrderId are set independently; nothing here requires one when the
     * other is present.
     */
    private String advanceStage;
    private String advanceOrderId;

    private int svipAutoRenewal;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getPadCode() {
        return padCode;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getPayModeCode() {
        return payModeCode;
    }

    public void setPayModeCode(String payModeCode) {
        this.payModeCode = payModeCode;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public int getContractPay() {
        return contractPay;
    }

    public void setContractPay(int contractPay) {
        this.contractPay = contractPay;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankUsername() {
        return bankUsername;
    }

    public void setBankUsername(String bankUsername) {
        this.bankUsername = bankUsername;
    }

    public String getContractPhone() {
        return contractPhone;
    }

    public void setContractPhone(String contractPhone) {
        this.contractPhone = contractPhone;
    }

    public String getSecurePwd() {
        return securePwd;
    }

    public void setSecurePwd(String securePwd) {
        this.securePwd = securePwd;
    }

    public int getSvipAutoRenewal() {
        return svipAutoRenewal;
    }

    public void setSvipAutoRenewal(int svipAutoRenewal) {
        this.svipAutoRenewal = svipAutoRenewal;
    }

    public int getClientPrice() {
        return clientPrice;
    }

    /**
     * Stores the int as given; zero and negative prices are accepted.
     */
    public void setClientPrice(int clientPrice) {
        this.clientPrice = clientPrice;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getAdvanceStage() {
        return advanceStage;
    }

    public void setAdvanceStage(String advanceStage) {
        this.advanceStage = advanceStage;
    }

    public String getAdvanceOrderId() {
        return advanceOrderId;
    }

    public void setAdvanceOrderId(String advanceOrderId) {
        this.advanceOrderId = advanceOrderId;
    }
}
