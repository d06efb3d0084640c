/*
 * Stand-in for the Baidu wallet (DXM pay) SDK's result callback. The app implements the shrunk
 * method a(status, desc); the SDK side calls onPayResult, which forwards to it.
 */
package com.baidu.android.pay;

public abstract class PayCallBack {

    /**
     * @param statusCode see DxmWallet.PayStatus
     * @param payDesc    result text or order number
     */
    public abstract void a(int statusCode, String payDesc);

    public void onPayResult(int statusCode, String payDesc) {
        a(statusCode, payDesc);
    }

    public boolean isHideLoadingDialog() {
        return false;
    }
}
