/*
 * Maps a server order status code to the SDK pay status constants used by the result page.
 * parsePayStatus checks paying first, then success, then failure; a null order gives FAIL and any
 * unlisted code is treated as PAYING. NOT_CALLED and CANCEL are never returned here.
 */
package com.bravavia.basic.helper.pay.apay.biz;

import com.bravavia.basic.bean.OrderConfirm;

public class PayStatusUtil {

    /**
     * SDK支付状态：未唤起第三方支付
     */
    public static final int SDK_PAY_STATUS_NOT_CALLED = 0;
    /**
     * SDK支付状态：支付中
     */
    public static final int SDK_PAY_STATUS_PAYING = 1;
    /**
     * SDK支付结果：支付成功
     */
    public static final int SDK_PAY_STATUS_SUCCESS = 2;
    /**
     * SDK支付结果：支付失败
     */
    public static final int SDK_PAY_STATUS_FAIL = 3;
    /**
     * SDK支付结果：支付取消
     */
    public static final int SDK_PAY_STATUS_CANCEL = 4;

    /**
     * 把服务器的支付返回状态转换为SDK的支付状态
     *
     * @param orderConfirm 订单信息类
     */
    public static int parsePayStatus(OrderConfirm orderConfirm) {
        if (orderConfirm == null) return SDK_PAY_STATUS_FAIL;
        int orderStatus = orderConfirm.getOrderStatus();
        if (isPaying(orderStatus)) //支付中
        {
            return SDK_PAY_STATUS_PAYING;
        } else if (isPaySuccess(orderStatus))//支付成功
        {
            return SDK_PAY_STATUS_SUCCESS;
        } else if (isPayFailed(orderStatus))//支付失败
        {
            return SDK_PAY_STATUS_FAIL;
        } else {
            // Unlisted codes such as 8, 15 or negative values end here.
            return SDK_PAY_STATUS_PAYING;// 未知状态，识别为支付中
        }
    }

    /**
     * 判断是否是支付失败的状态
     *
     * @param orderStatus 订单状态值
     */
    private static boolean isPayFailed(int orderStatus) {

        // Codes 2, 9, 12 and 14 are failures. The success and failure lists share no code, so the
        // order of the checks does not change the result.
        if (orderStatus == 2
                || orderStatus == 9
                || orderStatus == 12
                || orderStatus == 14
        ) {
            return true;
        }

        return false;
    }

    /**
     * 判断订单状态是否处于支付成功 or 支付完成
     *
     * @param orderStatus 订单状态值
     */
    private static boolean isPaySuccess(int orderStatus) {
        switch (orderStatus) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 10:
            case 11:
            case 13:
            case 16:
                return true;
        }
        return false;
    }

    /**
     * 判断订单状态是否处于待支付状态
     *
     * @param orderStatus 订单状态值
     */
    private static boolean isPaying(int orderStatus) {
        // Only code 0 counts as waiting for payment.
        if (orderStatus == 0) {
            return true;
        }
        return false;
    }

}
