/*
 * Stand-in for the request base of the Pangle ad SDK's network layer (adnet): method, url and
 * retry policy of one request.
 */
package com.bytedance.sdk.adnet.core;

public class Request {

    private final int method;
    private final String url;
    private g retryPolicy = new g();

    public Request(int method, String url) {
        this.method = method;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Request setRetryPolicy(g retryPolicy) {
        this.retryPolicy = retryPolicy == null ? new g() : retryPolicy;
        return this;
    }
}
