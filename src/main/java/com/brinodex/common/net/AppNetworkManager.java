/*
 * Holds one lazily created, process-wide OkHttpClient. The client has 10-second timeouts, follows
 * redirects, retries on connection failure, and uses the SSL socket factory, trust manager and
 * hostname verifier returned by HttpsConnectionUtil. getInstance creates the singleton with
 * double-checked locking, and okHttpClient builds the client on its first successful call and
 * reuses it afterwards. init only stores the application context, and client creation does not
 * read it.
 */
package com.brinodex.common.net;

import android.content.Context;

import com.brinodex.common.net.ssl.HttpsConnectionUtil;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 网络处理类
 */
public class AppNetworkManager {
    /**
     * This field is volatile so the unlocked null check in getInstance cannot see a partly
     * constructed instance.
     */
    public volatile static AppNetworkManager instance;
    public OkHttpClient mOkHttpClient;
    public static final int MAX_RETRY_TIMES = 1;
    public Context application;
    /**
     * The value is 10000, applied as milliseconds in createHttpClient, which gives 10 seconds.
     */
    public static final long CONNECT_TIME_OUT = 10000; //连接超时时间
    public static final long WRITE_TIME_OUT = 10000; //上传超时时间
    public static final long READ_TIME_OUT = 10000; //读取超时时间

    private OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(WRITE_TIME_OUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS);
        builder.followSslRedirects(true);
        builder.followRedirects(true);
        builder.retryOnConnectionFailure(true);
        SSLSocketFactory sslSocketFactory = HttpsConnectionUtil.getSslSocketFactory();
        X509TrustManager x509TrustManager = HttpsConnectionUtil.getX509TrustManager();
        // A null factory, trust manager or verifier throws a NullPointerException out of
        // okHttpClient. mOkHttpClient then stays null, so the next call tries again.
        if (sslSocketFactory == null) {
            throw new NullPointerException("sslSocketFactory == null");
        }
        if (x509TrustManager == null) {
            throw new NullPointerException("trustManager == null");
        }
        builder.sslSocketFactory(sslSocketFactory, x509TrustManager);
        HostnameVerifier hostnameVerifier = HttpsConnectionUtil.getHostnameVerifier();
        if (hostnameVerifier == null) {
            throw new NullPointerException("hostnameVerifier == null");
        }
        builder.hostnameVerifier(hostnameVerifier);
        return builder.build();
    }

    public static AppNetworkManager getInstance(){
        if (instance==null) {
            synchronized(AppNetworkManager.class)
            {
                if (instance==null) {
                    instance=new AppNetworkManager();
                }
            }
        }
        return instance;
    }

    /**
     * This method locks the class monitor, the same lock getInstance uses, so concurrent first
     * calls build only one client.
     */
    public static synchronized OkHttpClient okHttpClient() {
        if (getInstance().mOkHttpClient == null) {
            getInstance().mOkHttpClient = getInstance().createHttpClient();
        }
        return getInstance().mOkHttpClient;
    }

    public void init(Context context) {
        // Only the application context is stored; an Activity passed in is not kept.
        this.application = context.getApplicationContext();
    }
}
