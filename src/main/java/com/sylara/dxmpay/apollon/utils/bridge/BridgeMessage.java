package com.sylara.dxmpay.apollon.utils.bridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One message between the mini-app page and native code, as JSON: a call carries handlerName,
 * data and callbackId; an answer carries responseId and responseData.
 */
public final class BridgeMessage {

    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    /**
     * putOpt leaves out null fields, so a call carries only its call keys and an answer only its
     * answer keys.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(CALLBACK_ID, callbackId);
            json.putOpt(DATA, data);
            json.putOpt(HANDLER_NAME, handlerName);
            json.putOpt(RESPONSE_ID, responseId);
            json.putOpt(RESPONSE_DATA, responseData);
        } catch (JSONException e) {
            // values are strings
        }
        return json.toString();
    }

    /** Reads a JSON array of messages; empty text gives an empty list. */
    public static List<BridgeMessage> parseList(String json) throws JSONException {
        List<BridgeMessage> list = new ArrayList<BridgeMessage>();
        // Null or blank text gives an empty list.
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        // Malformed JSON, or an element that is not an object, throws JSONException, and no
        // partial list is returned.
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            list.add(fromJson(array.getJSONObject(i)));
        }
        return list;
    }

    private static BridgeMessage fromJson(JSONObject json) {
        BridgeMessage m = new BridgeMessage();
        // An absent key gives null. A number or object value comes back as its JSON text, so
        // "data" may hold nested JSON.
        m.callbackId = json.optString(CALLBACK_ID, null);
        m.responseId = json.optString(RESPONSE_ID, null);
        m.responseData = json.optString(RESPONSE_DATA, null);
        m.data = json.optString(DATA, null);
        m.handlerName = json.optString(HANDLER_NAME, null);
        return m;
    }
}
