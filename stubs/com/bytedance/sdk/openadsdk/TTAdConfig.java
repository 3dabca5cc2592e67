// Stand-in for the ad SDK config: holds what the builder was given.
package com.bytedance.sdk.openadsdk;

/**
 * The SDK's TTAdConfig offers public getters such as getAppId; this stub instead keeps its fields
 * package-private, with no getters.
 */
public final class TTAdConfig {
    String appId;
    String appName;
    boolean useTextureView;
    int titleBarTheme;
    boolean allowShowNotify;
    boolean allowShowPageWhenScreenLock;
    boolean debug;
    int[] directDownloadNetworkType;
    boolean supportMultiProcess;

    public static final class Builder {
        private final TTAdConfig c = new TTAdConfig();

        public Builder appId(String appId) {
            c.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            c.appName = appName;
            return this;
        }

        public Builder useTextureView(boolean use) {
            c.useTextureView = use;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            c.titleBarTheme = theme;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            c.allowShowNotify = allow;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            c.allowShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            c.debug = debug;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            c.directDownloadNetworkType = types;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            c.supportMultiProcess = support;
            return this;
        }

        public TTAdConfig build() {
            return c;
        }
    }
}
