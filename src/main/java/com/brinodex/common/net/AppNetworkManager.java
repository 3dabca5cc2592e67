package com.brinodex.common.net;

import android.content.Context;

import com.brinodex.common.net.ssl.HttpsConnectionUtil;

import j.e0.c;
import j.e0.i.g_2;
import j.t;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 网络处理类
 */
public class AppNetworkManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    public volatile static AppNetworkManager instance;
    public t mOkHttpClient;
    public static final int MAX_RETRY_TIMES = 1;
    public Context application;
    public static final long CONNECT_TIME_OUT = 10000; //连接超时时间
    public static final long WRITE_TIME_OUT = 10000; //上传超时时间
    public static final long READ_TIME_OUT = 10000; //读取超时时间

    private t createHttpClient() {
        t.b builder = new t.b();
        // All three timeouts are 10000 ms, so each phase is capped at 10 seconds.
        builder.v = c.c("timeout", CONNECT_TIME_OUT, TimeUnit.MILLISECONDS);
        builder.w = c.c("timeout", WRITE_TIME_OUT, TimeUnit.MILLISECONDS);
        builder.x = c.c("timeout", READ_TIME_OUT, TimeUnit.MILLISECONDS);
        builder.s = true;
        builder.r = true;
        builder.t_2 = true;
        SSLSocketFactory sslSocketFactory = HttpsConnectionUtil.getSslSocketFactory();
        X509TrustManager x509TrustManager = HttpsConnectionUtil.getX509TrustManager();
        // Missing SSL pieces fail client creation with an exception instead of building a client
        // without them.
        if (sslSocketFactory == null) {
            throw new NullPointerException("sslSocketFactory == null");
        }
        if (x509TrustManager == null) {
            throw new NullPointerException("trustManager == null");
        }
        builder.j_4 = sslSocketFactory;
        builder.k = g_2.a_4.c(x509TrustManager);
        HostnameVerifier hostnameVerifier = HttpsConnectionUtil.getHostnameVerifier();
        if (hostnameVerifier == null) {
            throw new NullPointerException("hostnameVerifier == null");
        }
        builder.l = hostnameVerifier;
        return new t(builder);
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
     * Builds the client on the first call and returns the same one afterwards.
     */
    public static t okHttpClient() {
        if (getInstance().mOkHttpClient == null) {
            getInstance().mOkHttpClient = getInstance().createHttpClient();
        }
        return getInstance().mOkHttpClient;
    }

    public void init(Context context) {
        // Keeps the application context so a passed-in Activity is not retained by this singleton.
        this.application = context.getApplicationContext();
    }
}
