/*
 * Turns connectivity-change broadcasts into RxBus events. Once registered on a Context, each
 * broadcast posts a change tag, and when the network is then available it posts a second
 * availability tag. Register and unregister are paired calls on the same Context.
 */
package com.brinodex.common.rx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.brinodex.common.rx.rxbus.RxBus;
import com.brinodex.common.utils.NetworkUtils;

/**
 * 网络监听广播接收
 */
public class NetworkReceiver extends BroadcastReceiver {


    public static final String NETWORK_STATES_CHANGE_TAG = "network_states_change_tag";   //网络状态改变
    public static final String NETWORK_STATES_CHANGE_TO_AVAILABLE_TAG = "network_states_change_to_available_tag";  //网络状态改变如果有网络可用

    @Override
    public void onReceive(Context context, Intent intent) {
        // The change tag goes out first on every broadcast, even when the network was lost.
        RxBus.getDefault().post(NETWORK_STATES_CHANGE_TAG);
        boolean netWorkAvailable = NetworkUtils.getInstance().isNetworkAvailable();
        if (netWorkAvailable) {
            RxBus.getDefault().post(NETWORK_STATES_CHANGE_TO_AVAILABLE_TAG);
        }
    }


    public void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, filter);
    }

    public void unregisterReceiver(Context context) {
        try {
            // Any Throwable is swallowed, so unregistering a receiver that was never registered,
            // or was already removed, does nothing.
            context.unregisterReceiver(this);
        } catch (Throwable e) {
        }
    }
}
