package com.sylara.dxmpay.apollon.rest.client.impl;

import android.content.Context;
import android.text.TextUtils;

import com.sylara.dxmpay.apollon.rest.NameValuePair;
import com.sylara.dxmpay.apollon.rest.client.Request;
import com.sylara.dxmpay.apollon.rest.http.HttpMethod;
import com.sylara.dxmpay.remotepay.PayClientInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the rest client's requests: base url + path, the caller's headers and the SDK's
 * User-Agent.
 */
public final class RequestFactory {

    /**
     * Every request built here gets this timeout, 15 000 ms (15 s).
     */
    public static final int TIMEOUT_MS = 15000;
    private static final RequestFactory INSTANCE = new RequestFactory();

    private RequestFactory() {
    }

    public static RequestFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @param baseUrl  base url, may be empty when path is a whole url
     * @param mode     HttpMethod.Type code
     * @param entity   request body, may be null
     * @param signMode name of the signing mode, kept as the "X-Sign-Mode" header when not empty
     * @param httpSign whether the request asks the server to sign its answer
     */
    public static Request createRequest(Context context, String baseUrl, String path, int mode,
                                        List<NameValuePair> headers, byte[] entity, String signMode, boolean httpSign) {
        // An unknown mode code fails here, before any url or header work. Only GET and POST map to
        // a name.
        String method = HttpMethod.name(mode);
        if (method == null) {
            throw new IllegalArgumentException("unknown method " + mode);
        }
        String url;
        // A path that is already an absolute http(s) url is used as it is, and baseUrl is ignored.
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            url = path;
        } else {
            // No separator is added. A baseUrl ending in "/" with a path starting with "/" gives
            // "//", and null parts count as "".
            url = (baseUrl == null ? "" : baseUrl) + (path == null ? "" : path);
        }
        // This is a new list, so the caller's list is never changed. The caller's headers come
        // first and the SDK's are appended after them.
        List<NameValuePair> all = new ArrayList<NameValuePair>();
        if (headers != null) {
            all.addAll(headers);
        }
        if (context != null) {
            // Without a context no User-Agent is added.
            all.add(new NameValuePair("User-Agent", PayClientInfo.getUserAgent(context)));
        }
        if (!TextUtils.isEmpty(signMode)) {
            all.add(new NameValuePair("X-Sign-Mode", signMode));
        }
        if (httpSign) {
            all.add(new NameValuePair("X-Http-Sign", "1"));
        }
        return new HttpConnectionRequest(url, method, all, entity, TIMEOUT_MS);
    }
}
