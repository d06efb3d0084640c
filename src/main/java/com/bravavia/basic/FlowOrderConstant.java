/*
 * Defines order status codes 1 to 7 and their display labels.
 */
package com.bravavia.basic;

/***
 * Desc: 订单状态
 */
public class FlowOrderConstant {
    //待付款
    public static final int FLOW_ORDER_STATUS_WAIT_PAY = 1;
    //已支付，支付完成但未充值
    public static final int FLOW_ORDER_STATUS_PAY_SUCCESS = 2;
    //订单取消
    public static final int FLOW_ORDER_STATUS_CANCEL = 3;
    //已退款
    public static final int FLOW_ORDER_STATUS_REFUNDED = 4;
    //充值中
    public static final int FLOW_ORDER_STATUS_RECHARGING = 5;
    //流量充值成功
    public static final int FLOW_ORDER_STATUS_RECHARGE_SUCCESS = 6;
    //流量充值失败
    public static final int FLOW_ORDER_STATUS_RECHARGE_FAIL = 7;

    /**
     * Indexed by status code. Index 0 is empty, and FLOW_ORDER_STATUS_RECHARGING (5) gives
     * "流量充值中". Codes outside 0 to 7 throw ArrayIndexOutOfBoundsException.
     */
    public static final String[] FLOW_ORDER_STATUS_STRING = {
         "", "等待付款", "付款完成","订单取消","已退款", "流量充值中", "流量充值成功", "流量充值失败"};
}
