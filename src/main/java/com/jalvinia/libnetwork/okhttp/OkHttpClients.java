package com.jalvinia.libnetwork.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the shared OkHttpClient. When the app sets none, a client with 15 s limits is made on
 * first use.
 */
public class OkHttpClients {

    /**
     * volatile, so a client built in getClient, or set through setClient, is seen whole by other
     * threads.
     */
    private static volatile OkHttpClient client;

    private OkHttpClients() {
    }

    /**
     * Set it before the first request. ApiManager drops its cached services when it sees a
     * different client.
     */
    public static void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (OkHttpClients.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}
