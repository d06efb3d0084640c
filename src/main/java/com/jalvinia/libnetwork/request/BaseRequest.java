package com.jalvinia.libnetwork.request;

import java.util.Map;

/**
 * What a built request keeps: base url, path (tag) and headers.
 */
public class BaseRequest {

    /** Base url; null means the one set through NetworkManager.Builder.withBaseUrl. */
    protected String url;
    /** Path relative to the base url, or an absolute url that replaces it. */
    protected String tag;
    /**
     * Stored as passed, not copied.
     */
    protected Map<String, String> headers;

    public String getUrl() {
        return url;
    }

    /**
     * null falls back to the base url set through NetworkManager.Builder.withBaseUrl.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
