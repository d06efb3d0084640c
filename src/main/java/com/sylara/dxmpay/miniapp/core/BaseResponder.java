/*
 * Base for bridge handlers that collect a result code, message and data, then reply once as a JSON
 * string through the stored callback.
 */
package com.sylara.dxmpay.miniapp.core;

import com.sylara.dxmpay.miniapp.bridge.BridgeHandler;
import com.sylara.dxmpay.miniapp.bridge.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponder implements BridgeHandler {
    protected JSONObject data;
    protected int errorCode;
    protected String errorMessage;
    protected ResponseCallback callback;

    public static String buildResponse(int code, String msg, JSONObject response) {
        JSONObject jo = new JSONObject();

        try {
            jo.put("code", code);
            jo.put("msg", msg == null ? "" : msg);
            // A null message and null content become empty strings, so code 0, "ok" and no data
            // give {"code":0,"msg":"ok","content":""}.
            jo.put("content", response == null ? "" : response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jo.toString();
    }

    public final void sendResponse() {
        if (callback != null) {
            String response = buildResponse(errorCode, errorMessage, data);
            callback.onResult(response);
            // Clearing the callback means later calls send nothing until a new one is set.
            callback = null;
        }
    }

    /**
     * The callback is left as it is.
     */
    public final void reset() {
        data = null;
        errorCode = -1;
        errorMessage = "";
    }
}
