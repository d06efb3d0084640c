package com.bravavia.basic.data.http.interceptor;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds fixed query parameters (client, version, source ...) to every request of a
 * client. Built with {@link Builder}; a parameter the request already carries is left as it is.
 */
public class BasicParamsInterceptor implements Interceptor {

    /**
     * LinkedHashMap keeps the parameters in the order they were added, and that is the order they
     * are appended to the URL. Adding a key again replaces its value but keeps its place.
     */
    private final Map<String, String> queryParams = new LinkedHashMap<>();

    private BasicParamsInterceptor() {
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        if (!queryParams.isEmpty()) {
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                // The check runs against the incoming URL, not urlBuilder, so a parameter the
                // caller already set always wins over the fixed value.
                if (request.url().queryParameter(entry.getKey()) == null) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            requestBuilder.url(urlBuilder.build());
        }
        // With no parameters registered, the request goes on with an unchanged URL.
        return chain.proceed(requestBuilder.build());
    }

    public static class Builder {
        private final BasicParamsInterceptor interceptor = new BasicParamsInterceptor();

        /**
         * A null value is sent as an empty string.
         */
        public Builder addQueryParam(String key, String value) {
            interceptor.queryParams.put(key, value == null ? "" : value);
            return this;
        }

        public BasicParamsInterceptor build() {
            return interceptor;
        }
    }
}
