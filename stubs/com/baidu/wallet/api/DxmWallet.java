/*
 * Stand-in for the Baidu wallet (DXM pay) SDK entry. It hands the order to the project's own
 * remote-pay library (com.sylara.dxmpay.remotepay.RemotePayStarter), which tries the wallet app
 * and else the wallet's H5 cashier. Neither is rebuilt (no wallet app is installed, and the
 * cashier stand-in MiniAppLauncher opens no page), so every order ends unpaid: PayStatus.Cancel,
 * on the main thread.
 */
package com.baidu.wallet.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.android.device.ChannelIdHelper;
import com.baidu.android.pay.PayCallBack;
import com.sylara.dxmpay.remotepay.RemotePayStarter;

public final class DxmWallet {

    /** Status codes passed to PayCallBack. */
    public static final class PayStatus {
        public static final int Cancel = 2;

        private PayStatus() {
        }
    }

    private DxmWallet() {
    }

    /**
     * Pays orderInfo (shrunk name of doPay). A missing context or empty order is answered Cancel
     * with "参数错误" at once.
     */
    public static void a(Context context, String orderInfo, final PayCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (context == null || TextUtils.isEmpty(orderInfo)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.onPayResult(PayStatus.Cancel, "参数错误");
                }
            });
            return;
        }
        RemotePayStarter.getInstance().pay(context, orderInfo, callBack, ChannelIdHelper.getChannelId(context));
    }
}
