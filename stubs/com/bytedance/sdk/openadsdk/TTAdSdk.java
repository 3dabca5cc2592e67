// Stand-in for the ad SDK entry: init stores the config; loads made before it fail.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    static TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
