package com.sylara.dxmpay.apollon.rest.client;

import com.sylara.dxmpay.apollon.rest.http.HttpHeaders;

import java.io.IOException;

/**
 * One HTTP request of the rest client: url, headers, method; execute() sends it.
 */
public abstract class Request {

    private final HttpHeaders headers = new HttpHeaders();
    private String url;

    protected Request(String url) {
        this.url = url;
    }

    public final HttpHeaders getHeaders() {
        return headers;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * url is mutable, so a RequestListener may point the request elsewhere before it is sent.
     */
    public final void setUrl(String url) {
        this.url = url;
    }

    public abstract String getMethod();

    public abstract Response execute() throws IOException;

    /** Frees the connection; safe to call more than once. */
    public abstract void close();
}
