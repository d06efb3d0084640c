/*
 * Sets up the app's HTTP stack. initNetwork builds an OkHttpClient that carries a global parameter
 * interceptor and, in debug builds, a body-level logger, then hands it to NetworkManager together
 * with the build's host address. The parameter interceptor is kept in a static field so the
 * setters can add GET or POST parameters to its maps after startup. A second client, built lazily,
 * shares the timeouts but not the parameter interceptor or the connection pool. Call initNetwork
 * first, because the debug flag it stores decides whether that default client logs.
 */
package com.bravavia.basic.data.http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.http.interceptor.GlobalApiParamInterceptor;
import com.bravavia.basic.global.HttpConfig;
import com.jalvinia.libnetwork.NetworkManager;

import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.PhoneMessageUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class NetworkInitor {

    /**
     * Built on the first call to getDefaultOkHttpClient and reused after that; the getter is
     * synchronized so two threads making the first call at once cannot each build a client.
     */
    private static volatile OkHttpClient defaultOkHttpClient;//默认的client

    private static GlobalApiParamInterceptor paramsInterceptor;

    /**
     * Starts as true, so a default client requested before initNetwork logs full bodies even in a
     * release build; initNetwork overwrites it with isDebug.
     */
    private static boolean isLogging = true;

    public static void initNetwork(Context context, boolean isDebug) {
        // Stored before any client is built so that a later getDefaultOkHttpClient follows the
        // same debug setting.
        NetworkInitor.isLogging = isDebug;
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Connect timeout is 7 s and read and write timeouts are 10 s; the pool keeps up to 5 idle
        // connections and drops each one after 1 minute unused.
        clientBuilder.addInterceptor(getParamsInterceptor())
                .connectTimeout(7000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(5, 1L, TimeUnit.MINUTES)).retryOnConnectionFailure(true);
        // Added after the parameter interceptor, so OkHttp runs it second and the log shows
        // requests as they leave that interceptor.
        if (isDebug) {
            HttpLoggingInterceptor httpLoggingInterceptor = getLoggerInterceptor();
            clientBuilder.addInterceptor(httpLoggingInterceptor);
        }
        new NetworkManager.Builder()
                .withContext(context)
                .withBaseUrl(AppBuildConfig.HOST_ADDRESS)
                .withDebug(isDebug)
                .withOkHttpClient(clientBuilder.build())
                .apply();
    }

    /**
     * Both setters write straight into the live interceptor's maps, so a key that is already
     * present is overwritten; before initNetwork has run, paramsInterceptor is null and the call
     * does nothing.
     */
    public static void setPostParamsInterceptor(String key, String value) {
        if (paramsInterceptor != null) {
            paramsInterceptor.getPostQueryParamsMap().put(key, value);
        }
    }

    public static void setGetParamsInterceptor(String key, String value) {
        if (paramsInterceptor != null) {
            paramsInterceptor.getQueryParamsMap().put(key, value);
        }
    }

    /**
     * Only stores the URL under the "hostUrl" key and passes it to NetworkManager's log method;
     * nothing here rebuilds the client.
     */
    public static void setBaseUrl(Context context, String url) {
        CCSPUtil.put(context, "hostUrl", url);
        NetworkManager.getInstance().log(url);
    }

    /**
     * Each empty device identifier in HttpConfig is filled once and values already set are kept,
     * so repeated calls reuse the earlier IDs; UUID is read from the stored "uuid_code", which
     * falls back to an empty string. The static paramsInterceptor is then replaced, so parameters
     * added through the setters before a later initNetwork are dropped.
     */
    private static GlobalApiParamInterceptor getParamsInterceptor() {
        if (TextUtils.isEmpty(HttpConfig.DEVICE)) {
            HttpConfig.DEVICE = PhoneMessageUtil.getPhoneImei(SingletonHolder.APPLICATION);
        }
        if (TextUtils.isEmpty(HttpConfig.CUID)) {
            HttpConfig.CUID = PhoneMessageUtil.getUniqueCUID(SingletonHolder.APPLICATION);
        }
        if (TextUtils.isEmpty(HttpConfig.MAC)) {
            HttpConfig.MAC = PhoneMessageUtil.getPhoneMobileMAC(SingletonHolder.APPLICATION);
        }
        if (TextUtils.isEmpty(HttpConfig.UUID)) {
            HttpConfig.UUID = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "uuid_code", "");
        }
        // POST requests get the full set, including device, MAC, CUID, UUID, time and
        // system-version fields; GET requests get only the app, channel and patch fields. The
        // statistics collector URL is passed to addIgnoreGlobalParamUrl.
        paramsInterceptor = new GlobalApiParamInterceptor.Builder()
                .addPostQueryParam("clientId", HttpConfig.CLIENT_ID)
                .addPostQueryParam("version", String.valueOf(AppBuildConfig.VERSION_CODE))
                .addPostQueryParam("v", AppBuildConfig.VERSION_NAME)
                .addPostQueryParam("os", "android")
                .addPostQueryParam("client", HttpConfig.CLIENT)
                .addPostQueryParam("source", AppBuildConfig.CHANNEL_ID)
                .addPostQueryParam("channelCode", AppBuildConfig.CHANNEL_ID)
                .addPostQueryParam("sysVersion", HttpConfig.SYS_VERSION)
                .addPostQueryParam("platform", HttpConfig.PLATFORM)
                .addPostQueryParam("device", HttpConfig.DEVICE)
                .addPostQueryParam("mac", HttpConfig.MAC)
                .addPostQueryParam("times", HttpConfig.TIMERS)
                .addPostQueryParam("cuid", HttpConfig.CUID)
                .addPostQueryParam("uuid", HttpConfig.UUID)
                .addPostQueryParam("patchId", HttpConfig.PATCH_ID)
                .addPostQueryParam("patchVersion", HttpConfig.PATCH_VERSION)
                .addPostQueryParam("activityVersion", HttpConfig.ACTICITY_VERSION)
                .addGetQueryParam("clientId", HttpConfig.CLIENT_ID)
                .addGetQueryParam("version", String.valueOf(AppBuildConfig.VERSION_CODE))
                .addGetQueryParam("platform", HttpConfig.PLATFORM)
                .addGetQueryParam("client", HttpConfig.CLIENT)
                .addGetQueryParam("source", AppBuildConfig.CHANNEL_ID)
                .addGetQueryParam("channelCode", AppBuildConfig.CHANNEL_ID)
                .addGetQueryParam("v", AppBuildConfig.VERSION_NAME)
                .addGetQueryParam("os", "android")
                .addGetQueryParam("patchId", HttpConfig.PATCH_ID)
                .addGetQueryParam("patchVersion", HttpConfig.PATCH_VERSION)
                .addGetQueryParam("activityVersion", HttpConfig.ACTICITY_VERSION)
                .addIgnoreGlobalParamUrl(AppBuildConfig.STATISTICS_HOST + "//bd-collector/deme/collect.html")
                .build();
        return paramsInterceptor;
    }

    /**
     * Each call returns a new interceptor. At BODY level it writes request and response lines,
     * headers and bodies to Rlog under the tag "OkHttp_Logger".
     */
    public static HttpLoggingInterceptor getLoggerInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor
                = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(@NonNull String message) {
                Rlog.d("OkHttp_Logger", message);
            }
        });

        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor;
    }


    /**
     * 获取OkHttpClient实例
     *
     * @return
     */
    public synchronized static OkHttpClient getDefaultOkHttpClient() {
        // Built from a plain builder, with no parameter interceptor and the default connection
        // pool; isLogging is read only on this first call.
        if (defaultOkHttpClient == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(7000L, TimeUnit.MILLISECONDS)
                    .readTimeout(10000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true);
            if (isLogging) {
                HttpLoggingInterceptor httpLoggingInterceptor = getLoggerInterceptor();
                clientBuilder.addInterceptor(httpLoggingInterceptor);
            }
            defaultOkHttpClient = clientBuilder.build();
        }
        return defaultOkHttpClient;
    }
}
