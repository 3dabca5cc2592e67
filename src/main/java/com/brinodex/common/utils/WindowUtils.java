/*
 * Window helpers: a fullscreen flag, plus the pixel heights of the navigation and status bars.
 * Both heights can come from the system dimen resources, which systemDimen looks up by name in the
 * android package.
 */
package com.brinodex.common.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 窗口、状态栏和导航栏工具类
 */
public final class WindowUtils {

    /**
     * 全屏，隐藏状态栏
     */
    public static void setFullScreen(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 导航栏高度(px)；M 以上取窗口底部的稳定 inset，没有导航栏时为 0
     */
    public static int getNavigationBarHeight(Activity activity) {
        // From API 23 the decor view's root insets give the real bottom inset. getRootWindowInsets
        // returns null before the view is attached, and then the code falls back to the resource
        // value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) return insets.getStableInsetBottom();
        }
        return systemDimen(activity, "navigation_bar_height");
    }

    /**
     * 状态栏高度(px)
     */
    public static int getStatusBarHeight(Activity activity) {
        return systemDimen(activity, "status_bar_height");
    }

    private static int systemDimen(Activity activity, String name) {
        Resources res = activity.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so a missing dimen gives 0 instead of a
        // Resources.NotFoundException.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
