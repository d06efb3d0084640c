/*
 * Drives one payment screen around PayController and a confirmation dialog. After a gateway
 * request succeeds, onGatewayV2Success records the order id, pay mode and price, may show the
 * dialog, and hands the gateway result to PayController, unless a Baidu auto-renew result opens a
 * web page instead. Failure or cancel reports from the controller listener, onYsSDKFail and
 * wxPayReceiver set isFailOrCancelledFromSdkCallback, and onGateWayRequestStart and
 * onGatewayV2Fail clear it. When the dialog's OK is pressed, that flag decides between opening a
 * failed result page at once and asking the callback for the order status, whose answer arrives
 * through onOrderDetailSuccess or onOrderDetailFail.
 */
package com.bravavia.basic.helper.pay.apay.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.bean.OrderConfirm;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.dialog.NewCommonDialog;
import com.bravavia.basic.global.TransactionGlobalDataHolder;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.pay.PayController;
import com.bravavia.pay.PayStatusListener;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.FragmentUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class PayHelper {

    private PayHelperCallback callback;

    public interface PayHelperCallback {
        void getOrderStatus(String orderId);
    }

    private String orderId;
    private FragmentActivity mActivity;
    private String mPayModeCode;
    private String mPadCode;
    private int orderPrice;
    /**
     * True once an SDK route has reported failure or cancel for the current order; the dialog's OK
     * handler reads and clears it.
     */
    private boolean isFailOrCancelledFromSdkCallback = false;

    public PayHelper(FragmentActivity activity, String padCode, PayHelperCallback callback) {
        mActivity = activity;
        mPadCode = padCode;
        this.callback = callback;
    }

    public void onGateWayRequestStart() {
        // Cleared for each new request, so a failure from an earlier attempt cannot skip the
        // status query.
        isFailOrCancelledFromSdkCallback = false;
    }

    public void onGatewayV2Success(String padCode, String mPayModeCode, int isNeedRenew, JSONObject result, String orderIdTemp, int price, boolean isNewPay) {
        orderId = orderIdTemp;
        this.mPayModeCode = mPayModeCode;
        orderPrice = price;

        // The dialog is shown only for non-wallet payments with isNewPay set.
        if (!mPayModeCode.equals("RF_WALLET") && isNewPay) {//钱包支付不弹框
            popupFinishPayDialog();
        }
        // Built from the padCode argument, not the stored mPadCode.
        PayController controller = new PayController(padCode, mPayModeCode, AppBuildConfig.CHANNEL_ID, orderIdTemp);
        //百度钱包处理
        if (mPayModeCode.equals("BAIDU_PAY")) {
            controller.setAutoRenewal(isNeedRenew);
            // If the Baidu auto-renew web page was opened, the method returns before the listener
            // is set, so the controller never pays.
            if (callBaidyWapPay(result, isNeedRenew)) return;
        }
        controller.setListener(new PayStatusListener() {
            @Override
            public void onPayStatus(String channel, String json) {
                // Any success marks personal info and the pad list for refresh and asks for the
                // drawer to close. A wallet payment also shows the returned text and queries the
                // order status at once, while other channels only show a toast.
                GlobalUtil.needRefreshPersonalInfo = true;
                GlobalUtil.needRefreshPadList = true;
                TransactionGlobalDataHolder.instance().setNeedCloseDrawer(true);
                if ("RF_WALLET".equals(channel)) {
                    ToastHelper.show(json);
                    if (null != callback) {
                        callback.getOrderStatus(orderIdTemp);
                    }
                } else {
                    ToastHelper.show("支付成功");
                }
            }

            @Override
            public void onPayFailure(String channel, String message, String extra) {
                // Setting the flag makes the dialog's OK open the failed result page directly.
                isFailOrCancelledFromSdkCallback = true;
                if (!TextUtils.isEmpty(message)) {
                    ToastHelper.show(message);
                } else {
                    ToastHelper.show("支付失败");
                }
            }
        });
        controller.pay(mActivity, result);
    }

    /**
     * 百度wap支付
     *
     * @param result      控制台数据
     * @param isNeedRenew 是否自动续费
     */
    private boolean callBaidyWapPay(JSONObject result, int isNeedRenew) {
        // Applies only when auto-renewal is 1 and a result exists, and returns true only after
        // opening submitUrl because clientAction is "sign". Any exception while reading resultInfo
        // is logged and gives false, so the normal SDK path continues.
        if (isNeedRenew == 1 && null != result) {//自动续费
            try {
                if (result.getJSONObject("resultInfo") != null) {
                    String submitUrl = result.getJSONObject("resultInfo").getString("submitUrl");
                    String clientType = result.getJSONObject("resultInfo").getString("clientAction");
                    if ("sign".equals(clientType)) {//跳转到H5
                        GlobalJumpUtil.launchWeb(mActivity, "third_party_web", null, submitUrl, true);
                        return true;
                    }
                }
            } catch (Exception ex) {
                Rlog.e("PayOrderViewFragment", "服务器数据异常");
            }
        }
        return false;
    }

    public void onGatewayV2Fail() {
        isFailOrCancelledFromSdkCallback = false;
    }

    private void popupFinishPayDialog() {
        NewCommonDialog dialog = new NewCommonDialog();
        dialog.isContentCenter(true);
        dialog.isNeedCancel(false);
        // setCancelable(false) stops the back key and outside touches from dismissing the dialog.
        dialog.setCancelable(false);
        dialog.setOkClickeListener(new NewCommonDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                // A reported failure opens the result page with no order details, which means
                // status FAIL; otherwise the host is asked for the real status.
                if (isFailOrCancelledFromSdkCallback) {
                    goToPayResultByOrderDetail(null);
                    isFailOrCancelledFromSdkCallback = false;
                } else {
                    if (null != callback) {
                        callback.getOrderStatus(orderId);
                    }
                }
            }
        });
        FragmentUtil.openDialog(mActivity.getSupportFragmentManager(), dialog,
                dialog.getArgumentsBundle("确认支付", "请支付完成后，点击确认", "确认", "取消"));
    }

    public void onOrderDetailSuccess(OrderConfirm orderConfirm) {
        goToPayResultByOrderDetail(orderConfirm);
    }

    public void onOrderDetailFail() {
        goToPayResultByOrderDetail(null);
    }

    public void onYsSDKFail() {
        isFailOrCancelledFromSdkCallback = true;
    }

    public void setPadCode(String padCode) {
        mPadCode = padCode;
    }

    /**
     * 跳转到支付结果页面
     *
     * @param confirm 订单信息类
     */
    private void goToPayResultByOrderDetail(OrderConfirm confirm) {
        int order = orderPrice;//支付金额
        // With no order details the status stays FAIL; otherwise PayStatusUtil maps it. The pad
        // code comes from the order if it has one, otherwise mPadCode, otherwise "".
        int payStatus = PayStatusUtil.SDK_PAY_STATUS_FAIL;
        if (null != confirm) {
            payStatus = PayStatusUtil.parsePayStatus(confirm);
        }
        String currentPadCode = mPadCode == null ? "" : mPadCode;
        if (null != confirm && !TextUtils.isEmpty(confirm.getPadCode())) {
            currentPadCode = confirm.getPadCode();
        }
        GlobalJumpUtil.launchPayResultActivity(mActivity, currentPadCode, mPayModeCode, payStatus, order, confirm);
    }

    public BroadcastReceiver wxPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores the broadcast once the activity is no longer alive.
            if (!LifeCycleChecker.isActivitySurvival(mActivity)) return;
            // 1 means success and 3 means cancel; any other value, including a missing extra read
            // as 0, is a failure. Cancel and failure both set the flag.
            int result = intent.getIntExtra("rf_data_ex_pay_result", 0);
            if (result == 1) {//支付成功
                ToastHelper.show("支付成功");
            } else {//支付失败
                if (result == 3) {//支付取消
                    isFailOrCancelledFromSdkCallback = true;
                    ToastHelper.show("支付取消");
                } else {
                    isFailOrCancelledFromSdkCallback = true;
                    String message = intent.getStringExtra("rf_data_ex_pay_msg");
                    if (!TextUtils.isEmpty(message)) {
                        ToastHelper.show(message);
                    } else {
                        ToastHelper.show("支付失败");
                    }
                }
            }
        }
    };
}
