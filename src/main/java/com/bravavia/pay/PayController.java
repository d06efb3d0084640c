/*
 * Starts an order's payment with the provider named by payModeCode, reading order data from the
 * object's top-level "resultInfo" and reporting results to a PayStatusListener. pay() switches on
 * the code, and each of the five provider branches first calls validateRequest. A branch then does
 * one of four things: opens a URL with ACTION_VIEW (wap Alipay, UnionPay, Baidu signing); runs the
 * Alipay SDK on a background thread and reports on the main thread; sends a WeChat PayReq, or
 * routes spdBank orders to ysPay; or passes the data to DxmWallet.a. orderId and source are used
 * only in the URLs. unregisterListener clears the shared listener, so later callbacks report
 * nothing.
 */
package com.bravavia.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.baidu.android.pay.PayCallBack;
import com.baidu.wallet.api.DxmWallet;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.pay.alipay.PayResult;
import com.brivitor.libcommon.commonutil.Rlog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import core.PayImp;
import core.RequestEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 支付控制器
 */
public class PayController {
    public static int YSSDK_REQUEST_CODE = 0xff00;

    /**订单id*/
    private String orderId;

    /**订单来源*/
    private String source = "";

    /**订单状态监听*/
    private PayStatusListener listener;

    /**支付方式 0级 level*/
    private String payModeCode;

    /**支付渠道 1级 level*/
    private String channel;

    /**自动续费状态 -999表示没有这个参数不能续费 1表示可以续费*/
    private int autoRenewal = -999;

    /**
     * The four-argument constructor passes autoRenewal -999, which keeps Baidu payments on the
     * plain-payment path.
     */
    public PayController(String channel, String payModeCode, String source, String orderId, int autoRenewal) {
        this.channel = channel;
        this.payModeCode = payModeCode;
        this.source = source;
        this.orderId = orderId;
        this.autoRenewal = autoRenewal;
    }

    public void setListener(PayStatusListener listener) {
        this.listener = listener;
    }

    /**
     * The Alipay result handler and the wallet callback read this field when they arrive, so after
     * this call their results are dropped rather than delivered.
     */
    public void unregisterListener() {
        this.listener = null;
    }

    public PayController(String channel, String payModeCode, String source, String orderId) {
        this(channel, payModeCode, source, orderId, -999);
    }

    public void setAutoRenewal(int autoRenewal) {
        this.autoRenewal = autoRenewal;
    }

    /**
     * A null or empty payModeCode returns silently, and an unknown code reports 支付方式异常. Exceptions
     * that escape a branch become one 支付失败 report here, while errors on the Alipay background
     * thread go to onError instead.
     */
    public void pay(final Activity activity, final JSONObject object) {
        if (TextUtils.isEmpty(payModeCode)) {
            return;
        }
        try {
            switch (payModeCode) {
                case PayModeCode.PAY_MODE_CODE_ALI:
                    payAlipay(activity, object);
                    break;
                case PayModeCode.PAY_MODE_CODE_WX:
                    payTenpay(activity, object);
                    break;
                case PayModeCode.PAY_MODE_CODE_UNIONPAY:
                    payUnionpay(activity, object);
                    break;
                case PayModeCode.PAY_MODE_CODE_BAIDU:
                    payBaidu(activity, object);
                    break;
                case PayModeCode.PAY_MODE_CODE_WALLET:
                    payRfWallet(activity, object);
                    break;
                default:
                    if (listener != null) {
                        listener.onPayFailure(payModeCode, "支付方式异常", null);
                    }
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            if (listener != null) {
                listener.onPayFailure(payModeCode, "支付失败", null);
            }
        }
    }

    /**
     * Only a channel equal to "wap" takes the URL path; anything else, null included, uses the
     * Alipay SDK.
     */
    private void payAlipay(final Activity activity, final JSONObject object) {
        if (validateRequest(activity, object)) return;
        if (!TextUtils.isEmpty(channel) && "wap".equals(channel))
            payWap(activity, object);
        else
            payAlipaySdk(activity, object);
    }
    /**
     * Appends a fixed query to resultInfo. For example, resultInfo "base", orderId "42" and source
     * "app" give base?orderId=42&os=wap&payModeCode=ALIPAY&client=android&source=app. Values are
     * joined as text, so a null orderId or source appears as "null". If no activity can view the
     * URI, 支付失败 is reported.
     */
    private void payWap(final Activity activity, final JSONObject object) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(object.getString("resultInfo") + "?orderId=" + orderId + "&os=wap&payModeCode=ALIPAY&client=android"+"&source="+source));
        if (ActivityResolver.canResolve(intent, activity)) {
            activity.startActivity(intent);
        } else {
            if (listener != null) {
                listener.onPayFailure(payModeCode, "支付失败", null);
            }
        }
    }

    /**
     * Here the order string is the top-level resultInfo. payV2 blocks, so it runs on
     * Schedulers.single(), a single shared thread on which concurrent payments queue, and results
     * are observed on the main thread.
     */
    private void payAlipaySdk(final Activity activity, final JSONObject object) {
        Observable.create(new ObservableOnSubscribe<PayResult>() {
            @Override
            public void subscribe(ObservableEmitter<PayResult> e) throws Exception {
                // An exception here, from reading resultInfo or from payV2, goes to onError rather
                // than to the catch in pay().
                final String value = object.getString("resultInfo");
                PayTask aliPay = new PayTask(activity);
                Map<String, String> result = aliPay.payV2(value, true);
                PayResult aliResult = new PayResult(result);
                e.onNext(aliResult);
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.single()/*订阅线程*/)
                .observeOn(AndroidSchedulers.mainThread()/*发送线程*/)
                .subscribe(new Observer<PayResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Rlog.d("aliPayForSDK", "onSubscribe");
                    }

                    @Override
                    public void onNext(PayResult value) {
                        Rlog.d("aliPayForSDK", "onNext");
                        Rlog.d("aliPayForSDK", value.getResultStatus());
                        Rlog.d("aliPayForSDK", value.getResult());
                        String resultStatus = value.getResultStatus();
                        // Only "9000" counts as success. Other statuses report the memo, and an
                        // empty memo means no callback at all. For example, status "1234" with
                        // memo "x" reports failure "x".
                        switch (resultStatus) {
                            case "9000":
                                //支付成功
                                if (listener != null) {
                                    listener.onPayStatus(payModeCode, "支付成功");
                                }
                                break;

                            default:
                                if (!TextUtils.isEmpty(value.getMemo())) {
                                    if (listener != null) {
                                        listener.onPayFailure(payModeCode, value.getMemo(), null);
                                    }
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Rlog.d("aliPayForSDK", e.getMessage());
                        // Errors with a null or empty message only reach Rlog.d.
                        if (listener != null && !TextUtils.isEmpty(e.getMessage())) {
                            listener.onPayFailure(payModeCode, "支付失败", null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Rlog.d("aliPayForSDK", "onComplete");
                    }
                });
    }

    /**
     * Builds a RequestEntity with channel "wx" from payParam's payInfo, tradeNo and outTradeNo.
     * Once the activity is known to be alive, it hands the request to PayImp.PayUseWx with a null
     * third argument. A JSONException goes to Rlog.d and SystemPrintUtil.out and is not rethrown,
     * and nothing here calls the listener.
     */
    public void ysPay(Activity activity, JSONObject payParam) {
        try {
            Rlog.d("YsPay", "ysPay");
            RequestEntity request = new RequestEntity.Builder()
                    .setChannel("wx")
                    .setPayInfo(payParam.getString("payInfo"))
                    .setTradeNo(payParam.getString("tradeNo"))
                    .setOutTradeNo(payParam.getString("outTradeNo"))
                    .build();

            if (activity == null || activity.isFinishing())
                return;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed())
                    return;
            }

            PayImp.PayUseWx(activity, request, null);
            Rlog.d("YsPay", "pay_info:" + payParam.getString("payInfo"));
            Rlog.d("YsPay", "trade_no:" + payParam.getString("tradeNo"));
            Rlog.d("YsPay", "out_trade_no:" + payParam.getString("outTradeNo"));
            Rlog.d("YsPay", "PayImp.pay");
        } catch (JSONException e) {
            Rlog.d("YsPay", "JSONException:" + e.getMessage());
            SystemPrintUtil.out(e.getMessage());
        }

    }


    /**
     * resultInfo must be an object here. Bank "spdBank" sends that object to ysPay; anything else
     * builds a PayReq from its partnerid, prepayid, noncestr, timestamp, package and sign, using
     * the same WX_APP_ID that registers the API.
     */
    private void payTenpay(final Activity activity, final JSONObject object) {
        if (validateRequest(activity, object)) return;
        final JSONObject tenValueJson = object.getJSONObject("resultInfo");
        if ("spdBank".equals(tenValueJson.getString("bank"))) {
            ysPay(activity, tenValueJson);
            return;
        }
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(activity, null);
        mWxApi.registerApp(WxConstants.WX_APP_ID);
        PayReq request = new PayReq();
        request.appId = WxConstants.WX_APP_ID;
        try {
            request.partnerId = tenValueJson.getString("partnerid");
            request.prepayId = tenValueJson.getString("prepayid");
            request.nonceStr = tenValueJson.getString("noncestr");
            request.timeStamp = tenValueJson.getString("timestamp");
            request.packageValue = tenValueJson.getString("package");
            request.sign = object.getJSONObject("resultInfo").getString("sign");
        } catch (Exception e) {
            if (listener != null) {
                listener.onPayFailure(payModeCode, "订单数据异常", null);
            }
        }

        // A false return from sendReq is the only failure reported after sending; the payment's
        // outcome is not returned to this class.
        if (!mWxApi.sendReq(request)) {
            if (listener != null) {
                listener.onPayFailure(payModeCode, "支付失败", null);
            }
        }
    }


    /**
     * Builds the URL the same way as payWap but with payModeCode=UNIONPAY_PAY, for example
     * base?orderId=42&os=wap&payModeCode=UNIONPAY_PAY&client=android&source=app. If no activity
     * can view it, 支付失败 is reported.
     */
    private void payUnionpay(final Activity activity, final JSONObject object) {
        if (validateRequest(activity, object)) return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(object.getString("resultInfo") + "?orderId=" + orderId + "&os=wap&payModeCode=UNIONPAY_PAY&client=android"+"&source="+source));
        if (ActivityResolver.canResolve(intent, activity)) {
            activity.startActivity(intent);
        } else {
            if (listener != null) {
                listener.onPayFailure(payModeCode, "支付失败", null);
            }
        }
    }

    /**
     * With autoRenewal 1, resultInfo is treated as an object. Its submitUrl is opened as a URL
     * when clientAction is "sign" and sent to the wallet when it is "pay". Any other clientAction,
     * or an empty submitUrl, reports 订单数据异常. Any other autoRenewal, such as the default -999,
     * treats resultInfo as a plain string for the wallet.
     */
    private void payBaidu(final Activity activity, final JSONObject object) {
        if (validateRequest(activity, object)) return;
        if (autoRenewal == 1) {//手机自动续费
            if (object.getJSONObject("resultInfo") != null) {
                String resultInfo = object.getJSONObject("resultInfo").getString("submitUrl");
                if (TextUtils.isEmpty(resultInfo)) {
                    notifyOrderError();
                    return;
                }
                if ("sign".equals(object.getJSONObject("resultInfo").getString("clientAction"))) {//普通签约
                    openUrl(activity, resultInfo);
                } else if ("pay".equals(object.getJSONObject("resultInfo").getString("clientAction"))) {//签约并支付
                    payWithWallet(activity, resultInfo);
                } else {
                    notifyOrderError();
                }
            }
        } else {//普通支付
            String resultInfo = object.getString("resultInfo");
            if (TextUtils.isEmpty(resultInfo)) {
                notifyOrderError();
                return;
            }
            payWithWallet(activity, resultInfo);
        }
    }


    /**
     * The URL is used exactly as given, with no query appended. Without a handler, 支付失败 is
     * reported.
     */
    private void openUrl(final Activity context, String url) {
        Intent intentUrl = new Intent();
        intentUrl.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intentUrl.setData(uri);
        if (ActivityResolver.canResolve(intentUrl, context)) {
            context.startActivity(intentUrl);
        } else {
            if (listener != null) {
                listener.onPayFailure(payModeCode, "支付失败", null);
            }
        }
    }


    /**
     * Status mapping: 0 gives onPayStatus 支付成功, 1 gives nothing, 2 gives 支付取消, and any other
     * value, for example 5, gives 支付失败.
     */
    private void payWithWallet(final Activity activity, String resultInfo) {
        DxmWallet.a(activity, resultInfo, new PayCallBack() {
            @Override
            public void a(int status, String msg) {
                // 回调可能在注销监听之后到达
                if (listener == null) {
                    return;
                }
                switch (status) {
                    case (DxmPayStatus.DXM_PAY_STATUS_SUCCESS):
                        listener.onPayStatus(payModeCode, "支付成功");
                        break;
                    case (DxmPayStatus.DXM_PAY_STATUS_PAYING):
                        break;
                    case (DxmPayStatus.DXM_PAY_STATUS_CANCEL):
                        listener.onPayFailure(payModeCode, "支付取消", null);
                        break;
                    default:
                        listener.onPayFailure(payModeCode, "支付失败", null);
                        break;
                }
            }
        });
    }

    /**
     * No provider call is made. Once validation has guaranteed a non-null resultInfo, its text is
     * reported as a success message.
     */
    private void payRfWallet(final Activity activity, JSONObject object) {
        if (validateRequest(activity, object)) return;
        if (listener != null) {
            listener.onPayStatus(payModeCode, object.getString("resultInfo"));
        }
    }

    /**
     * 逻辑验证是否继续处理
     * @return true 终止流程, false 继续处理
     */
    private boolean validateRequest(final Activity activity, final JSONObject object){
        // A null, finishing or destroyed activity ends the flow with no listener call. isDestroyed
        // is checked only from API 17, where it exists.
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return true;
            }
        }
        try {
            // Only a missing or JSON-null resultInfo is 订单数据异常. A value of the wrong shape passes
            // and is left to the branch.
            if (object == null || !object.containsKey("resultInfo") || object.get("resultInfo") == null) {
                if (listener != null) {
                    listener.onPayFailure(payModeCode, "订单数据异常", null);
                }
                return true;
            } else return false;
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        return false;
    }

    /**
     * Used by payBaidu when the order data lacks a usable URL or string.
     */
    private void notifyOrderError() {
        if (listener != null) {
            listener.onPayFailure(payModeCode, "订单数据异常", null);
        }
    }





}
