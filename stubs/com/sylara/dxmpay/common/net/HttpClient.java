/*
 * Stand-in for the wallet SDK's HTTP client to the wallet service (com.sylara.dxmpay.common.net):
 * the service is not rebuilt and its hosts are never called, so every request answers null.
 */
package com.sylara.dxmpay.common.net;

import android.content.Context;

import java.util.Map;

public final class HttpClient {

    public static final class HttpMethod {
        public static final int GET = 0;
        public static final int POST = 1;

        private HttpMethod() {
        }
    }

    private HttpClient() {
    }

    public static <T> T request(Context context, int method, String url, Map<String, String> params, Class<T> type) {
        return null;
    }
}
