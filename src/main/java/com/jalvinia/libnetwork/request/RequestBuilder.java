package com.jalvinia.libnetwork.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Common part of the request builders. B is the concrete builder, so chained calls keep its own
 * methods (execute, addField ...) in reach.
 */
@SuppressWarnings("unchecked")
public abstract class RequestBuilder<B extends RequestBuilder<B>> {

    /** Base url; null means the default one of ApiManager. */
    protected String url;
    /** Path of the endpoint, relative to url (or absolute, which then replaces url). */
    protected String tag;
    /**
     * Values are never null: addHeader and addParam store null as "". Retrofit rejects null values
     * in header and query maps.
     */
    protected Map<String, String> headers = new HashMap<>();
    /** Query parameters. */
    protected Map<String, String> params = new HashMap<>();
    /** Whether results are delivered on the main thread (true) or stay on a worker thread. */
    protected boolean enabled = true;
    /** Transport error of the last execution, carried into its Response2. */
    protected Throwable error;

    /**
     * Sets the endpoint path, e.g. "/fingerlogin/user/getKey.html", relative to the base url.
     */
    public B setUrl(String path) {
        // Despite its name, this sets the path (tag), not the base url. setUrl and url write the
        // same field, so the last call wins.
        this.tag = path;
        // The cast holds as long as every subclass passes itself as B.
        return (B) this;
    }

    /**
     * Replaces the default base url for this request only.
     */
    public B setBaseUrl(String baseUrl) {
        this.url = baseUrl;
        return (B) this;
    }

    /**
     * Sets a full url; Retrofit lets an absolute endpoint url override the base url.
     */
    public B url(String fullUrl) {
        // Same field as setUrl. An absolute value makes Retrofit ignore the base url.
        this.tag = fullUrl;
        return (B) this;
    }

    /**
     * Empty keys are skipped and null values sent as "".
     */
    public B addParam(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return (B) this;
        }
        params.put(key, value == null ? "" : value);
        return (B) this;
    }

    /**
     * A null map is ignored. Each entry follows the addParam rules.
     */
    public B addParams(Map<String, String> params) {
        if (params == null) {
            return (B) this;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            addParam(entry.getKey(), entry.getValue());
        }
        return (B) this;
    }

    public B addHeader(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return (B) this;
        }
        headers.put(key, value == null ? "" : value);
        return (B) this;
    }

    /**
     * true (the default) delivers results on the main thread, false keeps them on a worker.
     */
    public B enabled(boolean enabled) {
        this.enabled = enabled;
        return (B) this;
    }
}
