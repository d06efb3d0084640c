/*
 * Stand-in for the Pangle ad SDK's response wrapper (shrunk name h.e.g).
 */
package com.bytedance.sdk.openadsdk.h.e;

import java.nio.charset.Charset;

public class g implements a {

    private final com.bytedance.sdk.adnet.core.b response;
    private final f request;

    public g(com.bytedance.sdk.adnet.core.b response, f request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public int a() {
        return response == null ? -1 : response.getStatusCode();
    }

    @Override
    public String b() {
        return response == null ? null : new String(response.getContent(), Charset.forName("UTF-8"));
    }

    @Override
    public boolean c() {
        int code = a();
        return code >= 200 && code < 300;
    }
}
