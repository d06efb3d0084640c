/*
 * Holds five public string constants whose values match the text in their own doc comments; the
 * class has no methods or state.
 */
package com.bravavia.app.helper;

public class MainConstants {

    /**
     * 云手机
     */
    public static final String PAD = "云手机";
    /**
     * 福利
     */
    public static final String TASK = "福利";
    /**
     * 发现
     */
    public static final String DISCOVER = "发现";
    /**
     * 交易
     */
    public static final String TRANSACTION = "交易";
    /**
     * 客服
     */
    public static final String SERVICE = "客服";
}
