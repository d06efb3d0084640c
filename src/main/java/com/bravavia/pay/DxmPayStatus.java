package com.bravavia.pay;

/**
 * Function:百度支付状态类
 */

public class DxmPayStatus {

    /**
     * 支付成功
     */
    public static final int DXM_PAY_STATUS_SUCCESS = 0;

    /**
     * 支付中
     */
    public static final int DXM_PAY_STATUS_PAYING = 1;

    /**
     * 支付取消
     */
    public static final int DXM_PAY_STATUS_CANCEL = 2;

}
