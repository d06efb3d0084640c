package com.bravavia.pay;

import android.app.Activity;

/**
 * 不带任何页面跳转的支付回调接口
 */
public interface PayListener {
    /**
     * 支付结果
     * @param payModeCode 支付代码
     * @param message 支付结果返回信息
     */
    void onPayStatus(final String payModeCode, final String message);

    /**
     * 支付失败
     * @param payModeCode 支付代码
     * @param message 支付结果返回信息
     * @param resultCode 支付结果返回码
     */
    void onPayFailure(final String payModeCode, final String message, final String resultCode);

    /**
     * 支付详情
     */
    void onPayInfo(final Activity activity, final String payInfo);
}
