/*
 * Abstract base for a payment request that starts as soon as it is constructed. The constructor
 * resolves the gateway os for the chosen pay mode through PayUtils2, stops early through failure
 * when WeChat is missing or the user id is empty, and otherwise calls pay. pay posts the request
 * fields to the gateway and sends each outcome to one of the three abstract callbacks, so a
 * subclass only supplies success, error and failure handling and is used by creating it.
 */
package com.bravavia.basic.helper.pay.apay.biz;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.PayRequestBean;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;

import java.util.Map;

public abstract class PayUtils {

    /**
     * Same values as the SDK and WAP fields in PayUtils2, which getGateWayOs returns as os values.
     */
    public static String SDK = "sdk";
    public static String WAP = "wap";

    public static String FLOW = "PAY_FLOW";
    public static String WHEREAS = "WHEREAS";

    //微信支付
    public static final String TENPAY = "TENPAY"; // 微信支付
    public static final String ALIPAY = "ALIPAY"; // 支付宝支付

    public static final String WALLET = "RF_WALLET";//钱包支付
    public static final String BAIDU = "BAIDU_PAY";//百度支付
    public static final String UNIONPAY_PAY = "UNIONPAY_PAY";//银联支付

    public static final int PURCHASE_ERROR_PRICE_MISMATCH = 1900001;//价格不匹配


    /**
     * The request's pay mode code must be non-null, because getGateWayOs switches on it.
     */
    public PayUtils(PayRequestBean requestBean) {
        String os = PayUtils2.getGateWayOs(requestBean.getPayModeCode());
        // getGateWayOs returns this message text in place of an os value only for TENPAY when
        // WeChat is not installed; the same text goes to failure, and the return stops the request
        // from being sent.
        if (os.equals("当前并未安装微信客户端")) {
            failure("当前并未安装微信客户端");
            return;
        }
        if (TextUtils.isEmpty(requestBean.getUserId())) {
            failure("用户信息异常");
            return;
        }
        // Stored on the bean because pay reads the os back from the request for the "os"
        // parameter.
        requestBean.setOs(os);

        pay(requestBean);
    }

    /**
     * Copies the request into a parameter map and sends it through DataManager.gateWayV2; getters
     * are passed as they are, so any field left unset goes in as whatever its getter returns.
     */
    public void pay(final PayRequestBean request) {
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", request.getUserId());
        map.put("sessionId", request.getSessionId());
        map.put("os", request.getOs());
        map.put("padCode", request.getPadCode());
        map.put("goodsId", request.getGoodsId());
        map.put("payModeCode", request.getPayModeCode());
        map.put("couponCode", request.getCouponCode());
        // Non-text fields such as contractPay and svipAutoRenewal are sent as their String.valueOf
        // text.
        map.put("contractPay", String.valueOf(request.getContractPay()));
        map.put("bizType", request.getBizType());
        map.put("bankCard", request.getBankCard());
        map.put("bankName", request.getBankName());
        map.put("bankUsername", request.getBankUsername());
        map.put("contractPhone", request.getContractPhone());
        map.put("securePwd", request.getSecurePwd());
        map.put("svipAutoRenewal", String.valueOf(request.getSvipAutoRenewal()));
        // Sent as "1" on every request, whatever the bean holds.
        map.put("spdSdk", "1");
        // Zero counts as "no client price", so the key is left out rather than sent as zero.
        if (request.getClientPrice() != 0) {
            map.put("clientPrice", String.valueOf(request.getClientPrice()));
        }
        map.put("orderType", request.getOrderType());
        map.put("advanceStage", request.getAdvanceStage());
        map.put("advanceOrderId", request.getAdvanceOrderId());

        // onSuccess passes the original request back with the response data, onErrorCode hands
        // over the error JSON, and onFail reduces the error to its message before calling failure.
        DataManager.instance()
                .gateWayV2(map)
                .subscribe(new BaseJSONObserver() {
                    @Override
                    protected void onSuccess(JSONObject data) {
                        success(data, request);
                    }

                    @Override
                    protected void onErrorCode(JSONObject errorResult) {
                        error(errorResult);
                    }

                    @Override
                    protected void onFail(ErrorBean e) {
                        failure(e.getErrorMsg());
                    }
                });
    }

    protected abstract void success(JSONObject data, PayRequestBean request);

    protected abstract void error(JSONObject errorResult);

    protected abstract void failure(String msg);
}
