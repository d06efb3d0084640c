/*
 * Public entry point for starting a normal or authorized payment. startPay drops starts arriving
 * within 500 ms of the last accepted one, sets the shared channel, describes the calling app in a
 * map, and hands everything to RemotePayHelp.pay with the application context, then updates a
 * stored pay state on a background thread.
 */
package com.sylara.dxmpay.remotepay;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.android.pay.PayCallBack;
import com.baidu.wallet.api.DxmWallet;
import com.sylara.dxmpay.stat.Statistics;
import com.sylara.dxmpay.util.StatParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付调起入口
 *
 */
public final class RemotePayStarter {

    private Statistics logger;

    private static RemotePayStarter instance;

    /**
     * Time of the last accepted start, shared across calls; dropped calls do not update it.
     */
    private static long lastStartTime = 0;

    private RemotePayStarter() {
        logger = Statistics.getInstance();
    }

    public static RemotePayStarter getInstance() {
        if (instance == null) {
            instance = new RemotePayStarter();
        }
        return instance;
    }

    private void startPay(Context context, String orderInfo,
                          PayCallBack callBack, String channel, final boolean isAuthPay) {
        long currentTime = System.currentTimeMillis();
        long bewteen = (currentTime - lastStartTime);
        // E.g. starts at 1000 and 1300 ms differ by 300, so the second is dropped with a "pay_end"
        // event and no callback; a difference of exactly 0 is not dropped.
        if (0 < bewteen && bewteen < 500) {
            Statistics.logEvent("pay_end", StatParams.buildParams(
                    StatParams.getAppId(), StatParams.getChannelId(),
                    String.valueOf(DxmWallet.PayStatus.Cancel - 1)));
            return;
        }
        lastStartTime = currentTime;
        try {
            // Runs before getUserAgent below so the new channel appears in "key_remote_pkg_ver".
            PayClientInfo.setChannel(channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Map<String, String> onlyMyPay = new HashMap<String, String>();
        try {
            PackageManager pManager = context.getPackageManager();
            String remotePackageName = context.getPackageName();
            if (!TextUtils.isEmpty(remotePackageName)) {
                onlyMyPay.put("key_remote_pkg_name", remotePackageName);
            }
            // If this lookup throws, the later keys in this block, "key_remote_where_to_back" and
            // "pay_from", are not added.
            String remoteAppName = (String) pManager.getApplicationLabel(pManager.getApplicationInfo(
                    remotePackageName, 0));
            if (!TextUtils.isEmpty(remoteAppName)) {
                onlyMyPay.put("key_remote_app_name", remoteAppName);
            }
            onlyMyPay.put("key_remote_where_to_back", "com.sylara.dxmpay.remotepay.MiniPayEntry");
            if (isAuthPay) {
                onlyMyPay.put("pay_from", "pay_from_authorize");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            onlyMyPay.put("key_remote_pkg_ver", PayClientInfo.getUserAgent(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Context appContext = context.getApplicationContext();
        String isAuthSwitch = RemotePayManager.getInstance(appContext).getAuthSwitch();
        Map<String, String> apiClient = null;
        // Only switch value "1" supplies the auth map as RemotePayHelp's extraParam; otherwise its
        // target fields stay null.
        if ("1".equals(isAuthSwitch)) {
            apiClient = RemotePayManager.getInstance(appContext).getAuthMap();
        }
        RemotePayHelp.getInstance().pay(appContext, orderInfo, callBack,
                apiClient, onlyMyPay, isAuthPay);
        // Runs after pay() has returned, off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RemotePayManager.getInstance(appContext).updatePayState(
                        RemotePayManager.getInstance(appContext).getTargetKey(),
                        3);
            }
        }).start();
    }

    /**
     * 发起支付
     */
    public final void pay(Context context, String orderInfo,
                    PayCallBack callBack, String channel) {
        startPay(context, orderInfo, callBack, channel, false);
    }

    /**
     * 发起授权支付
     */
    public final void payWithAuth(Context context, String orderInfo,
                            PayCallBack callBack, String channel) {
        startPay(context, orderInfo, callBack, channel, true);
    }

}
