package com.bravavia.transaction.bean;

/**
 * State of one top-up order as getOrderStatus reports it (pay-state screen): creation and finish
 * time as the server formats them, the price in fen, and the status code with its display text.
 * Status "0" and "1" mean still waiting for the payment, "10" paid, anything else failed.
 */
public class WalletRechargeOrderStateBean {

    private String createTime;
    private String finishTime;
    /**
     * In fen: 1000 is 10 yuan.
     */
    private int orderPrice;
    private String orderStatusStr;
    /**
     * This is a string, so "10" must be compared with equals. It is not ordered numerically
     * against "0" or "1".
     */
    private String orderStatus;

    public WalletRechargeOrderStateBean(String createTime, String finishTime, int orderPrice, String orderStatusStr, String orderStatus) {
        this.createTime = createTime;
        this.finishTime = finishTime;
        this.orderPrice = orderPrice;
        this.orderStatusStr = orderStatusStr;
        this.orderStatus = orderStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
