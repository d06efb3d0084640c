/*
 * Stand-in for the wallet SDK's requests to the wallet service (com.sylara.dxmpay.net.request):
 * the service is not rebuilt and its hosts are never called, so every request answers null (no
 * answer); callers keep their cached or built-in config.
 */
package com.sylara.dxmpay.net.request;

import android.content.Context;

import java.util.Map;

public final class RequestHelper {

    public enum Method {
        Get, Post
    }

    private RequestHelper() {
    }

    public static <T> T request(Context context, Method method, String url, Map<String, String> params, Class<T> type) {
        return null;
    }
}
