/*
 * Application subclass that prepares process-wide services before any screen runs.
 * attachBaseContext installs MultiDex first. onCreate then starts JLibrary, the
 * foreground/background callbacks, the GlobalContext values, the ad SDK and networking, in that
 * order. Last, it registers path-to-Activity routes with SchemeDispatcher.
 */
package com.brinodex.cat;

import android.app.Application;
import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.brinodex.cat.ad.AdManager;
import com.brinodex.cat.web.BrowseWebActivity;
import com.brinodex.cat.web.WebActivity;
import com.brinodex.cat.withdraw.WithdrawActivity;
import com.brinodex.common.activitylifecycle.ForegroundCallbacks;
import com.brinodex.common.net.AppNetworkManager;
import com.brinodex.common.scheme.SchemeDispatcher;
import com.brinodex.common.utils.GlobalContext;

import androidx.multidex.MultiDex;

import java.util.HashMap;

/**
 * 程序入口
 */
public final class App extends Application {


    /**
     * 初始化全局变量
     */
    private void initContext() {
        // The Application is stored both as the application and as the context, and both debug
        // flags are set to false unconditionally.
        GlobalContext.initApplication(this);
        GlobalContext.initContext(this);
        GlobalContext.initDebugMode(false);
        GlobalContext.initLogDebug(false);

    }

    private void registerSchemeMap() {
        // Keys are path strings and values are Activity classes. To add a route, put another pair
        // here before the map is passed to addDispatchMap.
        HashMap<String, Class<?>> hashMap = new HashMap<>();
        hashMap.put("/withdraw", WithdrawActivity.class);
        hashMap.put("/web", WebActivity.class);
        hashMap.put("/browse", BrowseWebActivity.class);
        SchemeDispatcher schemeDispatcher = SchemeDispatcher.INSTANCE;
        schemeDispatcher.addDispatchMap(hashMap);
    }


    /**
     * Runs before onCreate; MultiDex.install is called only after super.attachBaseContext has set
     * the base context.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // JLibrary.InitEntry runs right after super.onCreate, before any of the other setup steps
        // below.
        JLibrary.InitEntry(this);
        //初始化前后台切换回调
        ForegroundCallbacks.init(this);
        //初始化全局变量
        initContext();
        //初始化广告sdk
        AdManager.INSTANCE.initAdSDK(this);
        //初始化网络io
        AppNetworkManager.getInstance().init(this);
        // Routes are registered last, after the ad SDK and networking have been initialized.
        registerSchemeMap();
    }
}
