/*
 * Stand-in for the Alipay SDK's PayTask, written from this project's calls; not the SDK's own
 * code. Billing is not rebuilt here (the real SDK needs the Alipay app or Alipay's servers and
 * blocks until its payment screen returns), so every payment answers "not paid": resultStatus
 * "4000" (payment failed) with a memo saying why. The result map has the keys the SDK documents:
 * resultStatus, result, memo. Lives beside the project's own com.alipay.sdk.util.SdkHelper.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Alipay's documented status for "order payment failed". */
    public static final String STATUS_NOT_PAID = "4000";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Would pay the order described by orderInfo; here it answers at once that nothing was paid.
     * Call it off the main thread, as the real one must be.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // Unlike the SDK, which runs the payment, this always answers "4000" and ignores
        // isShowPayLoading.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_NOT_PAID);
        result.put("result", "");
        result.put("memo", orderInfo == null || orderInfo.isEmpty()
                ? "支付宝订单为空，未支付" : "支付宝支付服务不可用，未支付");
        return result;
    }

    public Activity getActivity() {
        return activity;
    }
}
