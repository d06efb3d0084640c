/*
 * Bridge handler that passes a page's tracking event to EventManager as a key/value Bundle and
 * replies through the callback.
 */
package com.sylara.dxmpay.miniapp.event;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.sylara.dxmpay.common.event.EventManager;
import com.sylara.dxmpay.miniapp.bridge.MiniAppWebView;
import com.sylara.dxmpay.miniapp.bridge.ResponseCallback;
import com.sylara.dxmpay.miniapp.core.BaseResponder;
import com.sylara.dxmpay.miniapp.ui.MiniAppUi;

import org.json.JSONObject;

public final class EventTrackHandler extends BaseResponder {

    @Override
    public final void handle(Activity launcherActivity, final MiniAppUi miniAppActivity, final MiniAppWebView webView, String params, ResponseCallback responseCallback) {
        // The failure code and invalid-parameter message are set up front, so every path that does
        // not reach the success branch replies with them.
        reset();
        callback = responseCallback;
        errorCode = 10002;
        errorMessage = "参数不合法";

        try {
            JSONObject jo = new JSONObject(params);
            // A missing eventKey yields null and a failure reply, and a missing eventValue becomes
            // an empty string. For {"eventKey":"pay","eventValue":"1"} the event is sent and code
            // 0 with "ok" is returned.
            String eventKey = jo.optString("eventKey", null);
            String eventValue = jo.optString("eventValue");

            if (!TextUtils.isEmpty(eventKey)) {
                EventManager eventManager = EventManager.getInstance();
                Bundle bundle = new Bundle();
                bundle.putString("key", eventKey);
                bundle.putString("value", eventValue);
                eventManager.sendEvent(bundle);
                errorCode = 0;
                errorMessage = "ok";
            }
            sendResponse();
        } catch (Exception e) {
            sendResponse();
        }
    }

}
