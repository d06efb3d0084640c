/*
 * Routes one payment to the wallet app or an H5 cashier and returns its result to the caller's
 * PayCallBack. pay() stores the order, callback, mode and target-app fields on the singleton, asks
 * RemotePayManager.checkPayType for a route, then launches an intermediate activity, binds a
 * remote service on a worker thread, or opens the H5 cashier through MiniAppLauncher, with later
 * routes used as fallbacks. Wallet-app results come back through the IRemoteServiceCallback binder
 * into onPayResult; H5 results arrive as a Bundle event at a PayResultListener registered with
 * EventManager. Both paths read the fields set by the latest pay() and clear callBack once they
 * hand a result over.
 */
package com.sylara.dxmpay.remotepay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.android.pay.PayCallBack;
import com.baidu.wallet.api.DxmWallet;
import com.baidu.wallet.remotepay.IBDWalletAppPay;
import com.baidu.wallet.remotepay.IRemoteServiceCallback;
import com.sylara.dxmpay.stat.Statistics;
import com.sylara.dxmpay.util.StatParams;
import com.sylara.dxmpay.util.event.EventManager;
import com.sylara.dxmpay.miniapp.MiniAppLauncher;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程支付调起帮助类，优先调起钱包应用，失败时走h5收银台
 *
 */
public class RemotePayHelp {

    /**
     * Created lazily by getInstance; all fields below describe the one payment in progress and are
     * overwritten by each pay().
     */
    private static RemotePayHelp instance = null;

    /**
     * Pending caller callback; it is taken and cleared when a result is delivered, so later
     * results for the same payment reach no one.
     */
    private PayCallBack callBack = null;

    /**
     * Monitor on which the service-pay thread waits until onServiceConnected publishes payService.
     */
    private final byte[] lock = new byte[0];

    private Statistics logger;

    /**
     * Set by serviceConnection on connect, cleared on disconnect and after the remote pay call.
     */
    private IBDWalletAppPay payService = null;

    /**
     * Binder handed to the wallet app; startServicePay sets it to null after a service payment,
     * which is why pay() recreates it.
     */
    private IRemoteServiceCallback serviceCallback;

    private PayMode2 payMode = null;

    /**
     * Order info of the current payment, kept for statistics in onPayResult and in error events.
     */
    private String payUrl;

    private String targetPackage = "";

    private String targetMd5 = "";

    private String targetVersion = "";

    private String invokeType = "";

    /**
     * The caller-description map of the current payment, read by onPayResult for the remote
     * package name.
     */
    private Map<String, String> payParams;

    private String channelId = "";

    private String appId = "";

    private RemotePayHelp() {
        serviceCallback = createServiceCallback();
        logger = Statistics.getInstance();
    }

    public static RemotePayHelp getInstance() {

        if (null == instance) {
            synchronized (RemotePayHelp.class) {
                instance = new RemotePayHelp();
            }
        }
        return instance;
    }

    /**
     * 发起支付，根据目标钱包应用的调起方式选择中间页、服务或h5收银台
     */
    public final void pay(Context context, String orderInfo,
                    PayCallBack callback, Map<String, String> extraParam, Map<String, String> onlyMyPay,
                    boolean isAuthPay) {
        appId = StatParams.getAppId();
        channelId = StatParams.getChannelId();
        // Invalid input ends here with a "pay_end" event carrying "2"; the callback is never
        // invoked.
        if (callback == null || context == null || TextUtils.isEmpty(orderInfo)) {
            List<String> baseParams = StatParams.buildParams(appId, channelId, "2");
            Statistics.logEvent("pay_end", baseParams);
            return;
        }
        RemotePayManager payManager = RemotePayManager.getInstance(context);
        // A finished service payment leaves serviceCallback null, so it is rebuilt before any
        // route can hand it out.
        if (serviceCallback == null) {
            serviceCallback = createServiceCallback();
        }
        payUrl = orderInfo;
        callBack = callback;

        //计算本次支付的类型
        PayMode2 payMode1 = null;
        // "cashdesk_code" in the order wins over isAuthPay, e.g. an auth call whose order contains
        // that code still runs as PrePay.
        if (!TextUtils.isEmpty(orderInfo) && orderInfo.contains("cashdesk_code")) {
            payMode1 = PayMode2.PrePay;
        } else if (isAuthPay) {
            payMode1 = PayMode2.AuthPay;
        } else {
            payMode1 = PayMode2.Pay;
        }
        payMode = payMode1;
        payParams = onlyMyPay;

        //记录目标钱包应用信息，支付结果回调时用于统计
        targetPackage = extraParam != null ? extraParam.get("packagename") : null;
        targetMd5 = extraParam != null ? extraParam.get("packagemd5") : "";
        targetVersion = extraParam != null ? extraParam.get("version") : null;
        invokeType = extraParam != null ? extraParam.get("invoke") : null;

        // With no extraParam, targetPackage and targetVersion are null (targetMd5 is ""), so this
        // tag reads "null_null".
        Statistics.logEvent("miniSDKExceptTarget", RemotePayManager.buildStatParams(
                orderInfo, null, targetPackage + "_" + targetVersion, getRemotePkgName(onlyMyPay)));

        // The returned code picks the route in the switch below; any value other than 0, 1 or 2
        // goes straight to H5.
        int payType = payManager.checkPayType(context, targetPackage, invokeType);

        Statistics.logEvent("miniSDKExceptTargetType", RemotePayManager.buildStatParams(
                orderInfo, null, targetPackage + "_" + targetVersion,
                getRemotePkgName(onlyMyPay), String.valueOf(payType)));

        switch(payType) {
        // Both a missing activity (false) and a thrown exception fall back to the service route;
        // only the exception is logged.
        case 0:                 //优先中间页跳转，失败时走服务方式
            try {
                if (!tryActivityPay(context, orderInfo, extraParam, onlyMyPay)) {
                    startServicePay(context, orderInfo, onlyMyPay, isAuthPay);
                }
            } catch (Exception e) {
                startServicePay(context, orderInfo, onlyMyPay, isAuthPay);
                Statistics.logEvent("miniSDKSchemePayError", RemotePayManager.buildStatParams(
                        payUrl, e, targetPackage + "_" + targetVersion, context.getPackageName()));
            }
            break;
        case 1:                  //中间页跳转，失败时走h5收银台
            try {
                if (tryActivityPay(context, orderInfo, extraParam, onlyMyPay)) {
                    // This break leaves the whole switch, so H5 runs only when no activity was
                    // found or launching it threw.
                    break;
                }
            } catch (Exception e) {
                Statistics.logEvent("miniSDKSchemePayError", RemotePayManager.buildStatParams(
                        payUrl, e, targetPackage + "_" + targetVersion, context.getPackageName()));
            }
            startH5Pay(context, orderInfo);
            break;
        case 2:             //服务方式支付
            startServicePay(context, orderInfo, onlyMyPay, isAuthPay);
            break;
        default:                                            //其他情况走h5收银台
            startH5Pay(context, orderInfo);
            break;
        }
    }

    /**
     * 处理远程支付结果并通知回调
     */
    private void onPayResult(final int statuscode, final String payresult) {
        // Quick exit without locking; the actual hand-over happens inside the synchronized block
        // below.
        if (null == callBack) {
            return;
        }
        PayCallBack callBack1 = null;
        // Swapping the field out under the class lock lets only one concurrent caller obtain the
        // callback.
        synchronized (RemotePayHelp.class) {
            callBack1 = callBack;
            callBack = null;
        }
        if (null == callBack1) {
            return;
        }
        // Status 1000 consumes the callback without calling it or logging any event.
        if (statuscode == 1000) {
            return;
        }
        Statistics.logEvent("rmt_pay_end", StatParams.buildParams(appId, channelId, targetPackage, Integer.toString(statuscode)));
        Statistics.logEvent("pay_end", StatParams.buildParams(appId, channelId, Integer.toString(statuscode)));
        Statistics.logEvent("miniSDKSchemePayEnd", RemotePayManager.buildStatParams(
                payUrl, null, targetPackage + "_" + targetVersion, getRemotePkgName(payParams), String.valueOf(statuscode)));
        // Only a successful result (0) stores the target package and md5 with paid "1" and the
        // current time through RemotePayManager.saveInstallInfo.
        if (statuscode == 0) {
            Map<String, String> payApi = new HashMap<String, String>();
            payApi.put("packagename", targetPackage);
            payApi.put("version", "");
            payApi.put("packagemd5", targetMd5);
            payApi.put("paid", "1");
            payApi.put("paytime", String.valueOf(System.currentTimeMillis()));
            RemotePayManager manager = RemotePayManager.getInstance(null);
            //支付成功时记录支付信息
            manager.saveInstallInfo(payApi);
        }
        final PayCallBack finalCallback = callBack1;
        // payEnd arrives on a binder thread, so the callback and its statistics are posted to the
        // main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                finalCallback.onPayResult(statuscode, payresult);
                //支付结果回调的统计
                List<String> list = new ArrayList<String>();
                list.add(channelId);
                list.add(Integer.toString(statuscode));
                //应用ak
                list.add(appId);
                //"1"标示远程支付
                list.add("1");
                list.add(targetPackage);
                list.add(targetVersion);
                // Mode code: 1 for AuthPay, 2 for PrePay, 0 otherwise.
                list.add(payMode == PayMode2.AuthPay ? "1" : (payMode == PayMode2.PrePay ? "2" : "0"));
                Statistics.sendEvent("DXMPay_BussSDK", list);
            }
        });
    }

    /**
     * 获取远程包名
     */
    private static String getRemotePkgName(Map<String, String> extraParam) {
        // Returns "" for a null map or a missing or empty "key_remote_pkg_name", so callers can
        // concatenate it without checks.
        if (extraParam == null
                || !extraParam.containsKey("key_remote_pkg_name")
                || TextUtils.isEmpty(extraParam.get("key_remote_pkg_name"))) {
            return "";
        }
        return extraParam.get("key_remote_pkg_name");
    }

    /**
     * 中间页跳转
     */
    private void startActivityPay(Context context, Intent intent, String orderInfo,
                                  Map<String, String> packgnameAndVersion, Map<String, String> extraParam) throws Exception {
        if (intent == null) {
            return;
        }
        Bundle callerBundle = new Bundle();
        // Bundle.putBinder is public only from API 18; older versions reach putIBinder by
        // reflection, and a failure is rethrown so pay() can fall back.
        if (Build.VERSION.SDK_INT < 18) {
            try {
                Method m = callerBundle.getClass().getDeclaredMethod("putIBinder",
                        new Class[] { String.class, IBinder.class });
                m.invoke(callerBundle, new Object[] { "callback", serviceCallback });
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }

        } else {
            callerBundle.putBinder("callback", (IBinder) serviceCallback);
        }

        callerBundle.putString("order_info", orderInfo);
        // map_params holds one list of two maps: pay's extraParam first, then the
        // caller-description map.
        ArrayList<Map<String, String>> params = new ArrayList<Map<String, String>>();
        params.add(packgnameAndVersion);
        params.add(extraParam);
        ArrayList map_params = new ArrayList();
        map_params.add(params);
        callerBundle.putParcelableArrayList("map_params", map_params);
        intent.putExtra("caller", callerBundle);
        intent.putExtra("service", false);
        // The context may be an application context, which needs FLAG_ACTIVITY_NEW_TASK to start
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * h5收银台支付
     */
    private void startH5Pay(Context context, String orderInfo) {
        Statistics.logEvent("h5_pay_enter", StatParams.buildParams(appId, channelId));
        RemotePayManager payManager = RemotePayManager.getInstance(context);
        // payMode must already be set by pay(), since its name and ordinal are read here.
        Statistics.logEvent("miniSDKH5PayStart", RemotePayManager.buildStatParams(
                orderInfo, null, payMode.name(), context.getPackageName()));
        // The mode's ordinal (Pay 0, AuthPay 1, PrePay 2) is passed along with the URL.
        MiniAppLauncher.launch(context, buildPayUrl(payManager, orderInfo, payMode), payMode.ordinal());

        // Each H5 start registers a new listener, which unregisters itself on its first result
        // event.
        EventManager.getInstance().register(createResultListener(this));
    }

    /**
     * 服务方式支付：绑定钱包应用的远程服务并发起支付，失败时走h5收银台
     */
    private void startServicePay(Context context, String orderInfo,
                                 final Map<String, String> onlyMyPay, boolean isAuthPay) {
        List<String> statParams = StatParams.buildParams(
                appId, channelId, targetPackage);
        Statistics.logEvent("rmt_pay_enter",  statParams);
        Intent intent = new Intent();
        // 设置远程服务的intent
        intent.setAction(com.baidu.wallet.remotepay.IBDWalletAppPay.class.getName());
        // Binding and the later unbindService both use the application context, since unbinding
        // must go through the context that bound; a false result or an exception sends the payment
        // to H5.
        intent = RemotePayManager.getInstance(context).bindIntent(context.getApplicationContext(), intent, targetPackage);
        boolean bindResult;
        try {
            bindResult = context.getApplicationContext().bindService(intent,
                    serviceConnection, Context.BIND_AUTO_CREATE);
            if (!bindResult) {
                RemotePayManager.getInstance(context);
                Statistics.logEvent("miniSDKSchemeBindServiceFail", RemotePayManager.buildStatParams(
                        orderInfo, null, targetPackage + "_" + targetVersion, context.getPackageName()));
                startH5Pay(context, orderInfo);
                return;
            }
            Statistics.logEvent("rmt_pay_req_succ", statParams);
        } catch (Exception e1) {
            startH5Pay(context, orderInfo);
            RemotePayManager.getInstance(context);
            Statistics.logEvent("miniSDKSchemeBindServiceCatch", RemotePayManager.buildStatParams(
                    orderInfo, e1, targetPackage + "_" + targetVersion, context.getPackageName()));
            e1.printStackTrace();
            return;
        }
        final String orderInfoF = orderInfo;
        // The wait runs off the calling thread: it blocks up to 3000 ms for onServiceConnected to
        // fill payService and notify the lock, then falls back to H5 if it is still null.
        Thread payThread = new Thread(new Runnable() {
            public void run() {
                try {
                    if (payService == null) {
                        synchronized (lock) {
                            lock.wait(3000);
                        }
                    }

                    if (null == payService) {
                        startH5Pay(context, orderInfoF);
                        return;
                    }
                    RemotePayManager.getInstance(context);
                    Statistics.logEvent("miniSDKSchemePayStart", RemotePayManager.buildStatParams(
                            orderInfoF, null, targetPackage + "_" + targetVersion, getRemotePkgName(onlyMyPay), "service"));
                    // The callback is registered before pay so the wallet app can report back
                    // through payEnd.
                    payService.registerCallback(serviceCallback);
                    payService.pay(orderInfoF, onlyMyPay);
                    // After the call the service is released and the callback dropped; the next
                    // pay() builds a new one.
                    payService = null;
                    context.getApplicationContext().unbindService(
                            serviceConnection);
                    serviceCallback = null;
                } catch (Exception e) {
                    // Any failure in the remote calls, such as a RemoteException, also falls back
                    // to the H5 cashier.
                    startH5Pay(context, orderInfoF);
                    RemotePayManager.getInstance(context);
                    Statistics.logEvent("miniSDKSchemeBindServiceCatch", RemotePayManager.buildStatParams(
                            orderInfoF, e, targetPackage + "_" + targetVersion, context.getPackageName()));
                }
            }
        });
        payThread.start();
    }

    /**
     * 拼接h5收银台的地址
     */
    private static String buildPayUrl(RemotePayManager remotePayManager, String orderInfo, PayMode2 mode) {
        StringBuilder builder = new StringBuilder();
        String url = null;
        // A null mode is treated as Pay.
        if (PayMode2.Pay == mode || mode == null) {
            url = RemotePayManager.getPayUrl();
        } else if (PayMode2.AuthPay == mode) {
            url = RemotePayManager.getAuthPayUrl();
        } else if (PayMode2.PrePay == mode) {
            url = RemotePayManager.getPrePayUrl();
        }
        // orderInfo is appended as a ready query string, e.g. "a=1&b=2" gives
        // "<url>?is_from_sdk=1&a=1&b=2".
        builder.append(url).append("?is_from_sdk=1&").append(orderInfo);
        return builder.toString();
    }

    /**
     * 服务连接
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Assigning payService and notifying under the same lock wakes the thread waiting in
            // startServicePay.
            synchronized (lock) {
                payService = IBDWalletAppPay.Stub
                        .asInterface(service);
                lock.notifyAll();
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            payService = null;
        }
    };

    /**
     * 支付 回调结果的处理
     */
    private IRemoteServiceCallback createServiceCallback() {
        // Local binder object the wallet app calls into; only payEnd does work,
        // isHideLoadingDialog always answers false and startActivity does nothing.
        IRemoteServiceCallback serviceCallback = new IRemoteServiceCallback.Stub() {

            @Override
            public void payEnd(int statuscode, String payresult)
                    throws RemoteException {
                onPayResult(statuscode, payresult);
            }

            @Override
            public boolean isHideLoadingDialog() throws RemoteException {
                return false;
            }

            @Override
            public void startActivity(String ak, String errorDes, int requestCode, Bundle bundle) throws RemoteException {
            }
        };
        return serviceCallback;
    }

    /**
     * 创建h5支付结果的监听
     */
    private static Object createResultListener(RemotePayHelp help) {
        // Returned as Object for EventManager.register; the listener keeps this helper to reach
        // its callback and statistic fields.
        PayResultListener listener = new PayResultListener();
        listener.setHelp(help);
        return listener;
    }

    /**
     * 清空支付回调
     */
    public final void clearCallBack() {
        // Drops the pending callback, so a later result from any route is not delivered.
        callBack = null;
    }

    /**
     * 尝试以中间页方式支付，找不到中间页时返回false
     */
    private boolean tryActivityPay(Context context, String orderInfo, Map<String, String> packagenameAndVersion, Map<String, String> myPay)
            throws Exception {
        List<String> statParams = StatParams.buildParams(
                appId, channelId, targetPackage);
        Statistics.logEvent("rmt_pay_enter", statParams);
        Intent intent = new Intent();
        // 设置远程中间页的intent
        intent.setAction("com.baidu.wallet.remotepay");
        // buildIntent yielding null means no intermediate page exists, reported as false so pay()
        // can try another route.
        intent = RemotePayManager.getInstance(context).buildIntent(context, intent, targetPackage);
        if (intent != null) {
            // Exceptions from startActivityPay propagate to pay(), which logs them and falls back.
            startActivityPay(context, intent, orderInfo, packagenameAndVersion, myPay);
            Statistics.logEvent("rmt_pay_req_succ", statParams);
            RemotePayManager.getInstance(context);
            Statistics.logEvent("miniSDKSchemePayStart",
                    RemotePayManager.buildStatParams(orderInfo, null,
                            targetPackage + "_" + targetVersion, getRemotePkgName(myPay), "activity"));
            return true;
        }
        return false;
    }

    /**
     * Receives the H5 cashier's result event and reports it to the helper's callback and to
     * statistics.
     */
    public static class PayResultListener {
        private RemotePayHelp helper;

        final void setHelp(RemotePayHelp help) {
            helper = help;
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(Bundle bundle) {
            // Only events keyed "pay_result" or "auth_pay_result" are handled; others are ignored
            // and the listener stays registered.
            boolean pay_result_event = bundle != null
                    && ("pay_result".equals(bundle.getString("key", "")) || "auth_pay_result"
                    .equals(bundle.getString("key", "")));
            if (pay_result_event && helper != null) {
                EventManager.getInstance().unregister(this);
                // One below the Cancel status is used when the value is missing or has no
                // "stateCode"; invalid JSON also yields this code, with the parse error message as
                // orderInfo.
                int statusCode = DxmWallet.PayStatus.Cancel - 1;
                String orderInfo = "";
                String value = bundle.getString("value");
                if (null != value) {
                    try {
                        JSONObject json = new JSONObject(value);
                        statusCode = json.optInt("stateCode", DxmWallet.PayStatus.Cancel - 1);
                        orderInfo = json.optString("order_no", "");
                    } catch (JSONException e) {
                        statusCode = DxmWallet.PayStatus.Cancel - 1;
                        orderInfo = e.getMessage();
                    }
                }
                // h5回调后统计
                List<String> statParams = StatParams.buildParams(orderInfo,
                        StatParams.getChannelId(), Integer.toString(statusCode));
                Statistics.logEvent("h5_pay_end", statParams);
                // pay_end
                Statistics.logEvent("pay_end", statParams);

                // The callback is cleared right after the call, so a later service result for this
                // payment is not delivered.
                if (helper != null && helper.callBack != null) {
                    helper.callBack.onPayResult(statusCode, orderInfo);
                    helper.clearCallBack();
                }
                // 支付结果回调的统计
                List<String> list = new ArrayList<String>();
                // Channel, app id and mode come from the helper's fields set by the latest pay().
                list.add(helper.channelId);
                list.add(Integer.toString(statusCode));
                // 应用ak
                list.add(helper.appId);
                // "2"标示h5收银台
                list.add("2");
                // 包名和版本传空
                list.add("");
                list.add("");
                list.add(helper.payMode == PayMode2.AuthPay ? "1"
                        : (helper.payMode == PayMode2.PrePay ? "2" : "0"));
                Statistics.sendEvent("DXMPay_BussSDK", list);
            }
        }
    }

    /**
     * Ordinals are passed to MiniAppLauncher, so reordering these constants changes the values
     * sent.
     */
    static enum PayMode2 {
        Pay,AuthPay,PrePay
    }
}
