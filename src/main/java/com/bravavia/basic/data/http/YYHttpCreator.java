/*
 * Builds the OkHttp client used for the app's HTTP calls. Each client gets fixed 10-second
 * timeouts, no automatic retry, a TLS socket factory that trusts the certificate bundled as raw
 * resource basic_server, full request and response logging, and shared query parameters on every
 * request. getClient drives the chain: getSSLSocketFactory_Certificate loads the certificate into
 * a KeyStore and builds trust managers from it. getWrappedTrustManagers then wraps the first
 * manager so that every rejected certificate is logged before the error is rethrown. Nothing is
 * cached, so each getClient call builds a fresh client.
 */
package com.bravavia.basic.data.http;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.R;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.data.http.interceptor.BasicParamsInterceptor;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class YYHttpCreator {

    /**
     * Shared by the connect, write and read timeouts, so each phase gets 10000 ms, which is 10
     * seconds.
     */
    private static final long CONNECTION_TIME_OUT = 10000L;

    public static OkHttpClient getClient() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.connectTimeout(CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS);
        client.writeTimeout(CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS);
        client.readTimeout(CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS);
        // A failed connection is reported to the caller instead of being retried inside OkHttp.
        client.retryOnConnectionFailure(false);
        SSLSocketFactory socketFactory = null;
        try {
            // Any exception while loading the certificate is swallowed here and leaves
            // socketFactory null.
            socketFactory = getSSLSocketFactory_Certificate(SingletonHolder.APPLICATION, "JKS", R.raw.basic_server);
        } catch (Exception e) {
            String mess = e.getMessage();
        }
        // When the custom factory could not be built, the builder keeps OkHttp's default TLS setup
        // and uses the platform trust store.
        if (socketFactory != null) {
            client.sslSocketFactory(socketFactory);
        }
        //打印请求参数
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(@NonNull String message) {
                Rlog.d("okhttp","OkHttp====Message:"+message);
            }
        });
        // BODY level logs the headers and full body of each request and response through Rlog
        // under the tag "okhttp".
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        client.addInterceptor(logInterceptor);
        // Application interceptors run in the order they were added, so the logger above sees each
        // request before these parameters are appended. Every request gets client=android plus
        // version and source taken from AppBuildConfig.
        client.addInterceptor(new BasicParamsInterceptor.Builder()
                .addQueryParam("client", "android")
                .addQueryParam("version", AppBuildConfig.VERSION_NAME)
                .addQueryParam("source", AppBuildConfig.CHANNEL_ID)
                .build());
        return client.build();
    }

    /**
     * raw must be a valid raw resource id, and the "BC" provider must exist or
     * NoSuchProviderException is thrown. A null or empty keyStoreType falls back to the platform
     * default type.
     */
    private static SSLSocketFactory getSSLSocketFactory_Certificate(Context context, String keyStoreType, int raw)
            throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException, NoSuchProviderException {
        //CertificateFactory 用来证书生成
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509", "BC");

        //打开raw资源中证书文件的输入流
        InputStream inputStream = context.getResources().openRawResource(raw);
        //生成证书
        Certificate certificate = certificateFactory.generateCertificate(inputStream);

        //创建KeyStore（未指定类型时使用默认类型），存储我们信任的证书
        if (keyStoreType == null || keyStoreType.length() == 0) {
            keyStoreType = KeyStore.getDefaultType();
        }
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        try {
            // Loading with null creates an empty store. The stream can be closed at this point
            // because generateCertificate has already read the certificate from it.
            keyStore.load(null, null);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        // The store holds only this one entry under the alias "ca", so only server chains that
        // lead to this certificate pass verification.
        keyStore.setCertificateEntry("ca", certificate);

        //TrustManagerFactory用来管理密匙库,用上面得到的keystore生成一个信任证书管理器trustManager
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
        trustManagerFactory.init(keyStore);
        //用我们之前的keyStore实例初始化TrustManagerFactory,这样tmf就会信任keyStore中的证书
        TrustManager[] trustManagers = getWrappedTrustManagers(trustManagerFactory.getTrustManagers());
        //生成一个SSLContext
        SSLContext sslContext = SSLContext.getInstance("TLS");
        //用上面得到的trustManagers初始化SSLContext，这样sslContext就会信任keyStore中的证书
        //第一个参数是授权的密钥管理器，用来授权验证，比如授权自签名的证书验证。第二个是被授权的证书管理器，用来验证服务器端的证书
        sslContext.init(null, trustManagers, null);

        //通过sslContext获取SSLSocketFactory对象
        return sslContext.getSocketFactory();
    }


    private static TrustManager[] getWrappedTrustManagers(TrustManager[] trustManagers) {
        // Only the first manager is used, and it is cast to X509TrustManager. A factory created
        // for "X509" yields that type.
        final X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
        return new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(final X509Certificate[] chain,
                                           final String authType) throws CertificateException {
                try {
                    // The failure is printed and then rethrown, so the wrapper only adds logging
                    // and never accepts a chain the delegate rejected.
                    trustManager.checkClientTrusted(chain, authType);
                } catch (CertificateException e) {
                    SystemPrintUtil.out(e.getMessage());
                    throw e;
                }
            }

            @Override
            public void checkServerTrusted(final X509Certificate[] chain,
                                           final String authType) throws CertificateException {
                try {
                    // The same log-and-rethrow applies to server chains. A rejected server chain
                    // makes the TLS handshake fail.
                    trustManager.checkServerTrusted(chain, authType);
                } catch (CertificateException e) {
                    SystemPrintUtil.out(e.getMessage());
                    throw e;
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                // Delegates, so the accepted issuers are exactly those of the wrapped manager.
                return trustManager.getAcceptedIssuers();
            }
        }};
    }
}
