/*
 * Abstract base that starts a payment request from its constructor. Each constructor stores the
 * coupon code, and the longer one also the URL mode, then calls continuePay, which reaches callPay
 * and dispatches on the channel code. Most channels end in pay(), which builds the request
 * parameters and picks one of three DataManager endpoints by payUrlMode; the wallet channel
 * instead sends session and user ids through callWalletPay. Responses come back to the abstract
 * success, failure and errorCode hooks that a subclass implements. Because the request starts in
 * this constructor, no subclass constructor body or field initializer has run yet at that point.
 */
package com.bravavia.basic.helper.pay.apay.biz;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.libcommon.sys.ApkUtil;

import java.util.Map;

public abstract class OldPayUtils {

    public static final String ALIPAY = "ALIPAY";
    public static final String TENPAY = "TENPAY";
    public static final String WALLET = "RF_WALLET";
    public static final String BAIDU = "BAIDU_PAY";
    public static final String UNIONPAY_PAY = "UNIONPAY_PAY";
    /**
     * SDK and WAP are the os values sent to the server; WHEREAS and FLOW are payUrlMode values
     * that choose the endpoint.
     */
    public static String SDK = "sdk";
    public static String WAP = "wap";
    public static String WHEREAS = "WHEREAS";
    public static String FLOW = "PAY_FLOW";
    /**
     * An empty couponCode is left out of requests, and an empty payUrlMode selects the default
     * endpoints.
     */
    private String couponCode = "";
    private String payUrlMode = "";

    /**
     * @param couponCode 优惠券码
     * @param orderId    订单ID
     * @param channel    支付渠道码 例如：微信、支付宝、钱包支付等
     */
    public OldPayUtils(String couponCode, String orderId, String channel, int isAutoRenew) {
        this.couponCode = couponCode;
        // This form passes an empty os and leaves payUrlMode empty. Alipay therefore takes the SDK
        // route when its app is installed, and requests go to the default endpoint.
        continuePay(orderId, channel, "", isAutoRenew);
    }

    /**
     * @param couponCode 优惠券码
     * @param orderId    订单id
     * @param channel    支付渠道码 例如：微信、支付宝、钱包支付等
     * @param os         支付方式（sdk 或 wap）
     */
    public OldPayUtils(String couponCode, String orderId, String channel, String os, String payUrlMode, int isAutoRenew) {
        this.couponCode = couponCode;
        this.payUrlMode = payUrlMode;
        continuePay(orderId, channel, os, isAutoRenew);
    }

    /**
     * @param orderId    订单ID
     * @param channel    支付渠道码 例如：微信、支付宝、钱包支付等
     * @param os         支付方式（sdk 或 wap）
     */
    public void continuePay(String orderId, String channel, String os, int isAutoRenew) {
        callPay(channel, orderId, os, isAutoRenew);
    }

    /**
     * @param channel 支付渠道码 例如：微信、支付宝、钱包支付等
     * @param orderId 订单ID
     * @param os      支付方式（sdk 或 wap）
     */
    public void callPay(String channel, String orderId, String os, int isAutoRenew) {
        // A channel code that matches none of these does nothing: no request is sent and no hook
        // is called.
        if (ALIPAY.equals(channel)) {
            callAliPay(orderId, os, isAutoRenew);
        } else if (TENPAY.equals(channel)) {
            callTenPay(orderId, isAutoRenew);
        } else if (UNIONPAY_PAY.equals(channel)) {
            callUnionPay(orderId, isAutoRenew);
        } else if (WALLET.equals(channel)) {
            callWalletPay(orderId, WALLET);
        } else if (BAIDU.equals(channel)) {
            callBaiduPay(orderId, BAIDU, isAutoRenew);
        }
    }

    /**
     * 百度钱包支付
     *
     * @param orderId      订单ID
     * @param mPayModeCode 支付渠道码
     */
    public void callBaiduPay(String orderId, String mPayModeCode, int isAutoRenew) {
        pay(orderId, SDK, mPayModeCode, isAutoRenew);
    }

    /**
     * 支付宝支付
     *
     * @param orderId 订单ID
     * @param os      支付方式（sdk 或 wap）
     */
    public void callAliPay(String orderId, String os, int isAutoRenew) {
        // With the Alipay app present, wap is used only when os is "wap" and sdk otherwise.
        // Without the app, the wap route is forced and auto-renewal is sent as "0".
        if (ApkUtil.isApkInstalled(SingletonHolder.APPLICATION, "com.eg.android.AlipayGphone")) {
            if (WAP.equals(os)) {
                pay(orderId, WAP, ALIPAY, isAutoRenew);
            } else {
                pay(orderId, OldPayUtils.SDK, ALIPAY, isAutoRenew);
            }
        } else {
            pay(orderId, OldPayUtils.WAP, ALIPAY, 0);
        }
    }

    /**
     * 微信支付
     *
     * @param orderId 订单ID
     */
    public void callTenPay(String orderId, int isAutoRenew) {
        // Without WeChat installed, no request is sent and failure receives the message instead.
        if (ApkUtil.isApkInstalled(SingletonHolder.APPLICATION, "com.tencent.mm")) {
            pay(orderId, OldPayUtils.SDK, TENPAY, isAutoRenew);
        } else {
            failure("当前并未安装微信客户端");
        }
    }

    /**
     * 银联支付
     *
     * @param orderId 订单ID
     */
    public void callUnionPay(String orderId, int isAutoRenew) {
        pay(orderId, OldPayUtils.WAP, UNIONPAY_PAY, isAutoRenew);
    }

    /**
     * 钱包支付
     *
     * @param orderId      订单ID
     * @param payModeCode  支付渠道码 例如：微信、支付宝、钱包支付等
     */
    public void callWalletPay(String orderId, String payModeCode) {
        // The session id and user id fall back to "" and 0 when nothing is stored.
        String mSessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int mUserId = (Integer) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", Integer.valueOf(0));
        BaseJSONObserver observer = new BaseJSONObserver("walletPay") {
            @Override
            public void onSuccess(JSONObject result) {
                OldPayUtils.this.success(result, payModeCode);
            }

            @Override
            public void onFail(ErrorBean error) {
                OldPayUtils.this.failure(error.getErrorMsg());
            }

            @Override
            public void onErrorCode(JSONObject result) {
                OldPayUtils.this.errorCode(result);
            }
        };
        // Only FLOW changes the wallet endpoint; WHEREAS falls through to walletPay.
        if (FLOW.equals(payUrlMode)) {
            DataManager.instance().walletFlowPay(mSessionId, mUserId, orderId, couponCode)
                    .subscribe(observer);
        } else {
            DataManager.instance().walletPay(mSessionId, mUserId, orderId, couponCode)
                    .subscribe(observer);
        }

    }

    /**
     * For wallet payments the channel argument is the pay mode code, but for every route through
     * pay() it is the os value (sdk or wap).
     */
    protected abstract void success(JSONObject result, String channel);

    protected abstract void failure(String message);

    /**
     * 服务器返回错误码时调用
     *
     * @param result 服务器返回的数据内容
     */
    protected abstract void errorCode(JSONObject result);

    /**
     * @param orderId      订单ID
     * @param os           支付方式（sdk 或 wap）
     * @param payModeCode  支付渠道码 例如：微信、支付宝、钱包支付等
     * @param ishouldRenew 是否自动续费（1为是）
     */
    public void pay(String orderId, String os, String payModeCode, int ishouldRenew) {
        Map<String, String> map = new ArrayMap<>();
        map.put("orderId", orderId);
        map.put("os", os);
        map.put("spdSdk", "1");
        map.put("payModeCode", payModeCode);
        // autoRenewal is "1" only when the flag is exactly 1, and any other value sends "0";
        // spdSdk is always "1".
        map.put("autoRenewal", ishouldRenew == 1 ? "1" : "0");
        if (couponCode != null && !"".equals(couponCode)) {
            map.put("couponCode", couponCode);
        }
        BaseJSONObserver observer = new BaseJSONObserver("pay") {
            @Override
            public void onSuccess(JSONObject result) {
                OldPayUtils.this.success(result, os);
            }

            @Override
            public void onFail(ErrorBean error) {
                OldPayUtils.this.failure(error.getErrorMsg());
            }

            @Override
            public void onErrorCode(JSONObject result) {
                OldPayUtils.this.errorCode(result);
            }
        };
        // WHEREAS and FLOW each have their own endpoint; any other payUrlMode, including empty,
        // uses the default pay endpoint.
        if (WHEREAS.equals(payUrlMode)) {
            DataManager.instance().whereasPay(map)
                    .subscribe(observer);
        } else if (FLOW.equals(payUrlMode)) {
            DataManager.instance().flowPay(map)
                    .subscribe(observer);
        } else {
            DataManager.instance().pay(map)
                    .subscribe(observer);
        }
    }


}
