/*
 * Handles a bridge request that registers or clears the web view's back-key hook. It reads "type"
 * and "is_open" and rejects any missing, unparsable or out-of-range value with the preset code
 * 10002. With is_open 0 it clears the hook and replies with success at once. With is_open 1 it
 * hands the caller's callback to the web view and sends no reply here. buildResult builds the
 * payload a reply for a given type carries.
 */
package com.sylara.dxmpay.miniapp.bridge.handlers;

import android.app.Activity;

import com.sylara.dxmpay.miniapp.bridge.MiniAppWebView;
import com.sylara.dxmpay.miniapp.bridge.ResponseCallback;
import com.sylara.dxmpay.miniapp.core.BaseResponder;
import com.sylara.dxmpay.miniapp.ui.MiniAppUi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听返回事件
 */

public final class BackFunctionHandler extends BaseResponder {

    /**
     * Puts type in a JSON object under "type" and passes it to buildResponse with code 0 and an
     * empty message; for type 2 the data is {"type":2}.
     */
    public static String buildResult(int type) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildResponse(0, "", dataJson);
    }

    @Override
    public final void handle(Activity activity, MiniAppUi miniAppUi,
                             MiniAppWebView miniAppWebView, String jsonString,
                             ResponseCallback responseCallback) {
        this.callback = responseCallback;
        // The parameter-error code is set first, so each early sendResponse below reports failure
        // without setting it again.
        this.errorCode = 10002;
        this.errorMessage = "";
        this.data = null;
        int type;
        int isOpen;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (!jsonObject.has("type")) {
                sendResponse();
                return;
            }

            // optInt returns its default when the key is missing or cannot be read as an integer,
            // so a request without "is_open" is treated as 1, which registers the hook.
            type = jsonObject.optInt("type", 1);
            isOpen = jsonObject.optInt("is_open", 1);
        } catch (Exception e) {
            sendResponse();
            return;
        }

        // Only types 0, 1, 2 and 3 pass; 4 or -1 is rejected.
        if (0 != type && 1 != type && 2 != type && 3 != type) {
            sendResponse();
            return;
        }

        if (1 != isOpen && isOpen != 0) {
            sendResponse();
            return;
        }

        if (isOpen == 0) {
            miniAppWebView.setBackFunction(null);
            this.errorCode = 0;
            this.errorMessage = "";
            this.data = null;
            sendResponse();
        } else if (1 == isOpen) {
            // No response is sent on this path; the callback is passed to the web view instead.
            miniAppWebView.setBackFunction(responseCallback);
        }
    }
}
