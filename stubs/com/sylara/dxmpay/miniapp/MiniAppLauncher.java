/*
 * Stand-in for opening the wallet's H5 cashier in the mini-app (com.sylara.dxmpay.miniapp): the
 * cashier is the wallet service's page and is not rebuilt, so no page is opened and every payment
 * ends unpaid. The result comes the way the cashier sends it, as an event on the SDK's event bus
 * (key "pay_result", or "auth_pay_result" for an auth payment, value {"stateCode":2,"order_no":..}
 * with 2 = cancelled).
 */
package com.sylara.dxmpay.miniapp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sylara.dxmpay.common.event.EventManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class MiniAppLauncher {

    /** State code of a cancelled payment (DxmWallet.PayStatus.Cancel). */
    public static final int STATE_CANCEL = 2;
    /** Launch mode of an auth payment (RemotePayHelp.PayMode2.AuthPay ordinal). */
    public static final int MODE_AUTH_PAY = 1;

    private MiniAppLauncher() {
    }

    public static void launch(Context context, String url, int mode) {
        String orderNo = "";
        try {
            String q = Uri.parse(url).getQueryParameter("order_no");
            orderNo = q == null ? "" : q;
        } catch (Exception e) {
            orderNo = "";
        }
        JSONObject value = new JSONObject();
        try {
            value.put("stateCode", STATE_CANCEL);
            value.put("order_no", orderNo);
        } catch (JSONException e) {
            // plain values
        }
        final Bundle event = new Bundle();
        event.putString("key", mode == MODE_AUTH_PAY ? "auth_pay_result" : "pay_result");
        event.putString("value", value.toString());
        // Posted, so the caller registers its result listener first, as with the real page.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventManager.getInstance().sendEvent(event);
            }
        });
    }
}
