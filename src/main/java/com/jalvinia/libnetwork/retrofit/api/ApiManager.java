package com.jalvinia.libnetwork.retrofit.api;

import android.text.TextUtils;

import com.jalvinia.libnetwork.okhttp.OkHttpClients;
import com.jalvinia.libnetwork.okhttp.download.DownloadFile;
import com.jalvinia.libnetwork.okhttp.download.body.ProgressResponseBody;
import com.jalvinia.libnetwork.okhttp.download.callback.ProgressDispatcher;
import com.jalvinia.libnetwork.utils.UrlUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Makes the Retrofit services the requests run on: one per base url for the shared client, and a
 * fresh one for a per-request client or a download.
 */
public class ApiManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ApiManager instance;
    private String baseUrl;
    /**
     * Keyed by the resolved base url, which always ends with "/".
     */
    private final Map<String, ApiService> services = new HashMap<>();
    /** Client the cached services were made with; a new shared client empties the cache. */
    private OkHttpClient cachedFor;

    private ApiManager() {
    }

    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Dropping the cache makes the next createService build services again.
     */
    public synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        services.clear();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Service on the shared client; a null or empty url means the default base url.
     */
    public synchronized ApiService createService(String url) {
        OkHttpClient client = OkHttpClients.getClient();
        // Compared by identity: after setClient installs another client, services built on the old
        // one are dropped.
        if (cachedFor != client) {
            services.clear();
            cachedFor = client;
        }
        String base = resolveBaseUrl(url);
        ApiService service = services.get(base);
        if (service == null) {
            // Built once per base url and client, then reused. This runs under the method lock, so
            // two threads never build the same entry.
            service = build(base, client);
            services.put(base, service);
        }
        return service;
    }

    /**
     * Service on the given client, or on the shared one when client is null.
     */
    public ApiService createServiceWithClient(String url, OkHttpClient client) {
        if (client == null) {
            return createService(url);
        }
        // Not cached: every call builds a new Retrofit service on the given client.
        return build(resolveBaseUrl(url), client);
    }

    /**
     * Same as createService(url).
     */
    public ApiService createServiceWithDefaultClient(String url) {
        return createService(url);
    }

    /**
     * Service for one download: its base url comes from the file url, and every body read through
     * it reports progress to the task's listener.
     */
    public ApiService getDownloadService(final DownloadFile task) {
        // One dispatcher per task. Every body read through this client reports to it.
        final ProgressDispatcher dispatcher = new ProgressDispatcher(task);
        // newBuilder keeps the shared client's settings and adds the progress interceptor only to
        // this copy, so other requests are not affected.
        OkHttpClient client = OkHttpClients.getClient().newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), dispatcher))
                                .build();
                    }
                })
                .build();
        // Not cached; each download gets its own service.
        return build(UrlUtils.getBaseUrl(task.getFileUrl()), client);
    }

    private String resolveBaseUrl(String url) {
        // An empty url selects the default base url; the exception follows when that is unset too.
        String base = TextUtils.isEmpty(url) ? baseUrl : url;
        if (TextUtils.isEmpty(base)) {
            throw new IllegalStateException("ApiManager: no base url, set it with NetworkManager.Builder.withBaseUrl");
        }
        // Retrofit needs a base url that ends with a slash.
        return base.endsWith("/") ? base : base + "/";
    }

    private ApiService build(String base, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(base)
                .client(client)
                .addConverterFactory(new StringConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Hands String results over as the body text, unparsed; the observers parse the JSON.
     */
    static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                Retrofit retrofit) {
            // Returning null lets Retrofit look further. ResponseBody results are still served by
            // Retrofit's built-in converters.
            if (type != String.class) {
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    try {
                        // Reads the whole body into memory. The finally releases the connection
                        // even when reading fails.
                        return value.string();
                    } finally {
                        value.close();
                    }
                }
            };
        }
    }
}
