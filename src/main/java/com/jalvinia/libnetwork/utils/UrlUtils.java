package com.jalvinia.libnetwork.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Splits a full url into the base part Retrofit needs (scheme://host[:port]/) and the rest.
 */
public class UrlUtils {

    private UrlUtils() {
    }

    /**
     * "http://a.com:8080/x/y.apk?v=1" gives "http://a.com:8080/".
     */
    public static String getBaseUrl(String url) {
        Uri uri = Uri.parse(url);
        // A relative url such as "x/y.apk" has no scheme or host and is rejected.
        if (TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())) {
            throw new IllegalArgumentException("not an absolute url: " + url);
        }
        String base = uri.getScheme() + "://" + uri.getHost();
        // getPort is -1 when the url names no port, so a default port stays out of the base.
        if (uri.getPort() != -1) {
            base += ":" + uri.getPort();
        }
        return base + "/";
    }

    /**
     * "http://a.com:8080/x/y.apk?v=1" gives "x/y.apk?v=1", relative to getBaseUrl.
     */
    public static String getPath(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        // Drops every leading slash. For Retrofit, a path starting with "/" resolves from the host
        // root, not from the base url.
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        // Only the query is appended; a fragment (after "#") is dropped.
        if (!TextUtils.isEmpty(uri.getEncodedQuery())) {
            path += "?" + uri.getEncodedQuery();
        }
        return path;
    }
}
