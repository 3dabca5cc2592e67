/*
 * Builder that collects status bar settings and applies them to an activity window in one init
 * call. with creates a fresh builder, each setter only records a value, and init reads them all.
 * The color starts as the window's current status bar color, so skipping statusBarColor keeps it
 * unchanged. destroy drops the activity reference once no further init is wanted.
 */
package com.brinodex.common.immersion;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

/**
 * 沉浸式状态栏：状态栏颜色、深色图标和内容布局 fitsSystemWindows，调用 init 生效
 */
public final class ImmersionBar {
    private Activity activity;
    private boolean fitsSystemWindows;
    private int statusBarColor;
    private boolean darkFont;
    /**
     * Blend ratio toward black, read only below API M and only when dark font is requested.
     */
    private float darkAlpha;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        statusBarColor = activity.getWindow().getStatusBarColor();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * 内容布局(content 的第一个子 View)是否 fitsSystemWindows
     */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /**
     * @param alpha 不支持深色图标(M 以下)时，状态栏颜色向黑色加深的比例
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        darkFont = isDarkFont;
        darkAlpha = alpha;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        // Translucent status is cleared and bar background drawing enabled so that the color set
        // below is drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int color = statusBarColor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Sets or clears only the light status bar bit and keeps the other system UI flags
            // already on the decor view.
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        } else if (darkFont) {
            // Example: a white bar with alpha 0.2 keeps 80% of each channel, 255 × 0.8 = 204,
            // giving 0xFFCCCCCC, so light icons stay readable.
            color = ColorUtils.blendARGB(color, Color.BLACK, darkAlpha);
        }
        window.setStatusBarColor(color);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the first child of the content frame is changed; a missing content view or an empty
        // one leaves it untouched.
        View child = content == null ? null : content.getChildAt(0);
        if (child != null) child.setFitsSystemWindows(fitsSystemWindows);
    }

    /**
     * 释放对 Activity 的引用
     */
    public void destroy() {
        activity = null;
    }
}
