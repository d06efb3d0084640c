/*
 * Checks a stats request against the server by sending its parameters and reading the ret field of
 * the reply.
 */
package com.sylara.dxmpay.miniapp.config;

import android.content.Context;

import com.sylara.dxmpay.common.net.HttpClient;
import com.sylara.dxmpay.stats.api.RequestChecker;

import java.util.Map;

import org.json.JSONObject;

public final class RetCodeChecker implements RequestChecker {
    @Override
    public final boolean check(Context ctx, int method, String url, Map<String, String> params) {
        int defaultMethod = HttpClient.HttpMethod.GET;
        // the requested method is ignored; the check is always sent as POST
        String responseString = HttpClient.request(ctx, HttpClient.HttpMethod.POST, url, params, String.class);

        boolean rs = false;
        // The result is true only when the reply parses as a JSON object whose ret is 1. A null or
        // non-JSON reply, a missing ret or any other value gives false.
        try {
            JSONObject object = new JSONObject(responseString);
            if (object.has("ret")) {
                int ret = object.optInt("ret");
                if (ret == 1) {
                    rs = true;
                }
            }
        } catch (Exception e) {
        }

        return rs;
    }
}
