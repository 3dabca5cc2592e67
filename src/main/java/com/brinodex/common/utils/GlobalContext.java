/*
 * Process-wide static holder filled by the init methods: the Application, an optional Context and
 * two debug flags. Nothing guards against reading before init: both flags default to false, and
 * getAppContext returns null until initApplication or initContext has run.
 */
package com.brinodex.common.utils;

import android.app.Application;
import android.content.Context;

/**
 * 全局变量：Application、Context 和调试开关
 */
public final class GlobalContext {
    private static Application application;
    private static Context context;
    private static boolean debugMode;
    private static boolean logDebug;

    public static void initApplication(Application app) {
        application = app;
    }

    public static void initContext(Context ctx) {
        context = ctx;
    }

    public static void initDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initLogDebug(boolean debug) {
        logDebug = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isLogDebug() {
        return logDebug;
    }

    /**
     * initContext 设置的 Context，未设置时为 Application
     */
    public static Context getAppContext() {
        return context != null ? context : application;
    }
}
