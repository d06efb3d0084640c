/*
 * Offers three no-argument payment start methods, one per channel, on an instance that holds no
 * state.
 */
package com.bravavia.basic.helper.pay.apay;

public class PayManager {

    public PayManager() {
    }

    public void startWxPay() {

    }

    public void startAliPay() {

    }

    public void startUnionPay() {

    }

}
