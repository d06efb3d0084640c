/*
 * Dispatches an order's payment to the provider named by payModeCode, reading order data from the
 * object's "response" member and reporting results to a PayListener. pay() switches on the code,
 * and each of the five provider branches first calls validateRequest. A branch then does one of
 * four things: hands payInfo to the listener's onPayInfo; runs the Alipay SDK on a background
 * thread and reports on the main thread; sends a WeChat PayReq, or routes spdBank orders to ysPay;
 * or passes the data to DxmWallet.a. All branches share the listener and payModeCode fields, and
 * every report is skipped while no listener is set.
 */
package com.bravavia.pay;

import android.app.Activity;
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
 * 不带任何页面跳转的支付控制器
 * @FileName BatchPayController
 */
public class BatchPayController {
    public static int YSSDK_REQUEST_CODE = 0xff00;

    /**订单id*/
    private String orderId;

    /**订单来源*/
    private String source = "";

    /**订单状态监听*/
    private PayListener listener;

    /**支付方式 0级 level*/
    private String payModeCode;

    /**支付渠道 1级 level*/
    private String channel;

    private int autoRenewal = -999;

    /**
     * The four-argument constructor delegates here with autoRenewal -999. channel only matters to
     * Alipay, where the exact value "wap" selects payWap.
     */
    public BatchPayController(String channel, String payModeCode, String source, String orderId, int autoRenewal) {
        this.channel = channel;
        this.payModeCode = payModeCode;
        this.source = source;
        this.orderId = orderId;
        this.autoRenewal = autoRenewal;
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }



    public BatchPayController(String channel, String payModeCode, String source, String orderId) {
        this(channel, payModeCode, source, orderId, -999);
    }

    public void setAutoRenewal(int autoRenewal) {
        this.autoRenewal = autoRenewal;
    }

    /**
     * A null or empty payModeCode returns with no callback, and an unknown code reports 支付方式异常.
     * Exceptions that escape a branch end here as one 支付失败 report. Errors raised later on the
     * Alipay background thread reach onError in payAlipaySdk instead.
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
     * Any channel other than exactly "wap", null included, goes to the Alipay SDK.
     */
    private void payAlipay(final Activity activity, final JSONObject object) {
        if (validateRequest(activity, object)) return;
        if (!TextUtils.isEmpty(channel) && "wap".equals(channel))
            payWap(activity, object);
        else
            payAlipaySdk(activity, object);
    }
    /**
     * Starts nothing itself. A non-empty response.payInfo goes to onPayInfo together with the
     * activity, while an empty one, or any read error caught here, reports 支付失败.
     */
    private void payWap(final Activity activity, final JSONObject object) {
        try {
            String payInfo = object.getJSONObject("response").getString("payInfo");
            if (listener != null && !TextUtils.isEmpty(payInfo)) {
                listener.onPayInfo(activity, payInfo);
            } else if(listener != null){
                listener.onPayFailure(payModeCode, "支付失败", null);
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            if (listener != null) {
                listener.onPayFailure(payModeCode, "支付失败", null);
            }
        }
    }

    /**
     * payV2 blocks until the Alipay flow returns. The work is therefore subscribed on
     * Schedulers.single(), one shared background thread on which concurrent payments run one after
     * another. Results are observed on the main thread, where the listener is called.
     */
    private void payAlipaySdk(final Activity activity, final JSONObject object) {
        Observable.create(new ObservableOnSubscribe<PayResult>() {
            @Override
            public void subscribe(ObservableEmitter<PayResult> e) throws Exception {
                // An exception here, including one from payV2, is delivered by Observable.create
                // to onError, not to the catch in pay().
                final String value = object.getJSONObject("response").getString("payInfo");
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
                        // Only "9000" is success. Any other status reports the memo as the failure
                        // message, and a non-success result with an empty memo produces no
                        // callback at all. A null status makes the switch throw
                        // NullPointerException.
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
                        // An error whose message is null or empty only goes to Rlog.d, with no
                        // listener report.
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
     * Builds a RequestEntity with channel "wx" from payParam's payInfo, tradeNo and outTradeNo,
     * then hands it to PayImp.PayUseWx only if the activity is still alive. payTenpay passes the
     * whole response object, so those three keys are read from response. A JSONException goes to
     * Rlog.d and SystemPrintUtil.out and is not rethrown, and no path here calls the listener.
     */
    public void ysPay(Activity activity, JSONObject payParam) {
        try {
            Rlog.d("YsPay", "ysPay");
            RequestEntity request = new RequestEntity.Builder().setChannel("wx")
                    .setPayInfo(payParam.getString("payInfo"))
                    .setTradeNo(payParam.getString("tradeNo"))
                    .setOutTradeNo(payParam.getString("outTradeNo"))
                    .build();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    return;
                }
            }
            PayImp.PayUseWx(activity, request,null );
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
     * Reads response.payInfo as a nested object, then lets response.bank "spdBank" divert the
     * order to ysPay. Other orders build a PayReq from payInfo's partnerid, prepayid, noncestr,
     * timestamp, package and sign.
     */
    private void payTenpay(final Activity activity, final JSONObject object) {
        if (validateRequest(activity, object)) return;

        JSONObject tenAppIdJson = object.getJSONObject("response");

        final JSONObject tenValueJson = tenAppIdJson.getJSONObject("payInfo");

        if ("spdBank".equals(tenAppIdJson.getString("bank"))) {
            ysPay(activity, tenAppIdJson);
            return;
        }

        // The request's appId is the same WX_APP_ID the API instance is registered with on every
        // call.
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
            request.sign = tenValueJson.getString("sign");
        } catch (Exception e) {
            if (listener != null) {
                listener.onPayFailure(payModeCode, "订单数据异常", null);
            }
        }

        // sendReq returning false is the only failure this method can report after sending; the
        // payment's outcome does not come back through this class.
        if (!mWxApi.sendReq(request)) {
            if (listener != null) {
                listener.onPayFailure(payModeCode, "支付失败", null);
            }
        }
    }


    /**
     * Same flow as payWap: a non-empty response.payInfo goes to onPayInfo, and anything else
     * reports 支付失败.
     */
    private void payUnionpay(final Activity activity, final JSONObject object) {
        if (validateRequest(activity, object)) return;
        try {

            String payInfo = object.getJSONObject("response").getString("payInfo");
            if (listener != null && !TextUtils.isEmpty(payInfo)) {
                listener.onPayInfo(activity, payInfo);
            } else if(listener != null) {
                listener.onPayFailure(payModeCode, "支付失败", null);
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            if (listener != null) {
                listener.onPayFailure(payModeCode, "支付失败", null);
            }
        }

    }

    /**
     * An empty payInfo is reported as 订单数据异常 through notifyOrderError, while exceptions report
     * 支付失败.
     */
    private void payBaidu(final Activity activity, final JSONObject object) {
        if (validateRequest(activity, object)) return;
        try {
            String resultInfo = object.getJSONObject("response").getString("payInfo");
            if (TextUtils.isEmpty(resultInfo)) {
                notifyOrderError();
                return;
            }
            payWithWallet(activity, resultInfo);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            if (listener != null) {
                listener.onPayFailure(payModeCode, "支付失败", null);
            }
        }
    }


    /**
     * Passes payInfo to DxmWallet.a with a callback that maps status to listener calls. Status 0
     * reports 支付成功 through onPayStatus, 1 reports nothing, 2 reports 支付取消, and any other value,
     * for example 3, reports 支付失败. The listener field is read when the callback fires, so a
     * listener set in between receives the result.
     */
    private void payWithWallet(final Activity activity, String resultInfo) {
        DxmWallet.a(activity, resultInfo, new PayCallBack()  {
            @Override
            public void a(int status, String msg) {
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
     * No provider call is made. After validation, the top-level resultInfo string, which
     * validateRequest does not check and which may be null, is reported as a success message.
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
        // A null, finishing or destroyed activity stops the flow with no listener call.
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return true;
            }
        }
        try {
            // Only a missing or JSON-null response counts as 订单数据异常. A response of the wrong type
            // passes and is left to the branch.
            if (object == null || !object.containsKey("response") || object.get("response") == null) {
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
     * Shared by payBaidu for empty order data.
     */
    private void notifyOrderError() {
        if (listener != null) {
            listener.onPayFailure(payModeCode, "订单数据异常", null);
        }
    }

}
