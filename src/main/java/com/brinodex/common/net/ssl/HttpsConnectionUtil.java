/*
 * Builds TLS objects from the platform's default trust store and hostname verification. The socket
 * factory is built on the trust manager from getX509TrustManager, so both use the same trust. Any
 * setup failure is printed and reported as null rather than thrown.
 */
package com.brinodex.common.net.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * https 配置：使用系统默认的证书信任和域名校验，失败时返回 null
 */
public final class HttpsConnectionUtil {

    public static X509TrustManager getX509TrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                // The first X509 manager found is returned; if there is none, the loop ends and
                // null is returned.
                if (manager instanceof X509TrustManager) return (X509TrustManager) manager;
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static SSLSocketFactory getSslSocketFactory() {
        X509TrustManager trustManager = getX509TrustManager();
        if (trustManager == null) return null;
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a null SecureRandom selects
            // the default source.
            context.init(null, new TrustManager[]{trustManager}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
