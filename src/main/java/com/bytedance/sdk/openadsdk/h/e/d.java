/*
 * Builds an e from request.a and request.b, adds a retry policy unless request.c is -1, sends it
 * through client a with request.e, and wraps the response with the request in a g.
 */
package com.bytedance.sdk.openadsdk.h.e;

import com.bytedance.sdk.adnet.core.k;
import com.bytedance.sdk.adnet.err.VAdError;

import java.io.IOException;

public class d implements b {
    private  com.bytedance.sdk.adnet.face.b a;

    public d() {
        // A null shared client falls back to a new k, so a is never null after construction.
        a = com.bytedance.sdk.openadsdk.g.e.a();
        if (a == null) {
            a = new k();
        }
    }

    @Override
    public a a(f request) throws IOException, VAdError {
        e netRequest = new e(request.a, request.b);
        if(request.c!=-1) {
            netRequest.setRetryPolicy(new com.bytedance.sdk.adnet.core.g().a((int)request.c));
        }
        com.bytedance.sdk.adnet.core.b response = a.performRequest(netRequest, request.e);
        return new g(response,request);
    }
}
