package com.bravavia.pay;

/**
 * 支付api枚举 0级
 */
public class PayModeCode {
    /**支付宝*/
    public static final String PAY_MODE_CODE_ALI = "ALIPAY";
    /**
     * 百度
     */
    public static final String PAY_MODE_CODE_BAIDU = "BAIDU_PAY";
    /**
     * 钱包
     */
    public static final String PAY_MODE_CODE_WALLET = "RF_WALLET";
    /**
     * 微信
     */
    public static final String PAY_MODE_CODE_WX = "TENPAY";
    /**
     * 银联
     */
    public static final String PAY_MODE_CODE_UNIONPAY = "UNIONPAY_PAY";

}
