/*
 * Singleton that reports whether a connected network exists. It gets ConnectivityManager from
 * GlobalContext's app context, so that context must be set before isNetworkAvailable is called.
 */
package com.brinodex.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public final class NetworkUtils {
    private static final NetworkUtils INSTANCE = new NetworkUtils();

    private NetworkUtils() {
    }

    public static NetworkUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 当前是否有已连接的网络
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) GlobalContext.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both end as false instead of throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
