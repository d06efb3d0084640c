/*
 * Holds the WeChat app id used to register the API and fill PayReq.appId, plus the keys, result
 * codes 1 to 3 and action name under which a WeChat payment result is passed.
 */
package com.bravavia.pay;

/**
 * 微信支付参数类
 */
public class WxConstants {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**微信支付结果key*/
    public static final String DATA_WX_PAY_RESULT = "rf_data_ex_pay_result";
    /**微信支付详细信息key*/
    public static final String DATA_WX_PAY_MSG = "rf_data_ex_pay_msg";
    /**支付成功*/
    public static final int DATA_WX_PAY_SUCCESS = 1;
    /**支付失败*/
    public static final int DATA_WX_PAY_FAIL = 2;
    /**支付取消*/
    public static final int DATA_WX_PAY_CANCEL = 3;
    /**微信支付结果action*/
    public static final String ACTION_WX_PAY_RESULT = "rf_action_ex_pay_result";

}
