package com.bravavia.transaction.purchase.bean;

import java.io.Serializable;

/**
 * 流量订单: one mobile-data recharge order of the flow order list (FlowOrderListAdapter), as the
 * server returns it.
 */
public class OrderConfirmBean implements Serializable {
    /**
     * Serializable so an order can travel in an Intent or Bundle; a new field must be Serializable
     * or transient.
     */
    private String orderId;
    /**
     * Numeric text, one of the FlowOrderConstant status codes ("1" waits for payment, "2" is
     * paid ...); it is used as an index into FlowOrderConstant.FLOW_ORDER_STATUS_STRING.
     */
    private String orderStatus;
    private String goodsName;
    /**
     * The phone number the data package is charged to.
     */
    private String rechargePhone;
    /**
     * Kept as the server's text; nothing here parses it.
     */
    private String createTime;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getRechargePhone() {
        return rechargePhone;
    }

    public String getCreateTime() {
        return createTime;
    }
}
