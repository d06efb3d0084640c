/*
 * Stand-in for the HTTP response of the Pangle ad SDK's network layer (adnet, shrunk name b).
 */
package com.bytedance.sdk.adnet.core;

import java.util.Collections;
import java.util.Map;

public class b {

    private final int statusCode;
    private final Map<String, String> headers;
    private final byte[] body;

    public b(int statusCode, Map<String, String> headers, byte[] body) {
        this.statusCode = statusCode;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.body = body == null ? new byte[0] : body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getContent() {
        return body;
    }
}
