/*
 * Receives a payment's outcome as a single boolean through one callback method.
 */
package com.bravavia.basic.helper.pay.apay;

public interface IPayCallback {

    void onPayResult(boolean isOk);
}
