package core.channel;

import android.os.Bundle;

import core.main.PayController2;

/**
 * 支付方式接口
 */

public interface PayChannel {

    /**
     * 开始支付
     */
    void startPay(PayController2 controller, Bundle args);

    /**
     * 释放资源
     */
    void release();

}
