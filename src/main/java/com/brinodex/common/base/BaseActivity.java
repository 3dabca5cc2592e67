/*
 * Inflates a subclass layout, applies a status-bar mode and then hands control to the subclass.
 * onCreate runs in a fixed order: it inflates getContentViewId() into mContentView and sets it as
 * content, passes any launch intent to handleIntent with isOnCreate true, then either hides the
 * status bar or applies the default ImmersionBar styling, and finally calls init. initImmersionBar
 * creates the ImmersionBar instance on first use, and immersionBar, setStatusColor and onDestroy
 * all share it. isActivityShowing is true only between onResume and onPause.
 */
package com.brinodex.common.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.brinodex.common.R;
import com.brinodex.common.device.cutoutscreen.CutoutScreenSupport;
import com.brinodex.common.immersion.ImmersionBar;

public abstract class BaseActivity extends AppCompatActivity {
    public View mContentView;

    public boolean isActivityShowing = false;
    public ImmersionBar mImmersionBar;

    /**
     * 是否支持透明状态栏
     */
    public static boolean isSupportForTransparentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 设置NavigationBar颜色
     */
    public static void setNavigationBarColor(Window window, int colorRes) {
        // Despite its name, colorRes goes straight to Window.setNavigationBarColor, so it must
        // already be a resolved color int, as setImmersiveNavigationBar passes; below LOLLIPOP
        // nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window only paints the navigation bar color while it draws system bar
            // backgrounds and the translucent navigation flag is off, hence both flag changes
            // before the color is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setNavigationBarColor(colorRes);
        }
    }

    @Override
    public void finish() {
        super.finish();
        KeyboardUtils.hideSoftInput(BaseActivity.this);
    }

    public View getContentView() {

        return mContentView;
    }

    /**
     * 获取xml布局
     */
    public abstract int getContentViewId();

    /**
     * 沉浸式状态栏颜色
     */
    @ColorRes
    public int getImmersiveStatusBarColor() {
        return R.color.transparent;
    }

    /**
     * @explain 注册handleIntent的参数
     */
    public void handleIntent(Intent intent, boolean isOnCreate) {
    }

    /**
     * fullscreen 隐藏SystemUI
     */
    public void hideStatusBar(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏StatusBar

        int uiFlags = View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (uiFlags != 0) {
            window.getDecorView().setSystemUiVisibility(uiFlags);
        }
        // setSystemUiVisibility replaces the whole flag set, so the flags left in effect are
        // LAYOUT_FULLSCREEN | FULLSCREEN, which lets content lay out under the hidden status bar.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Runs by default because needShowCutoutScreen() returns true; a subclass overrides that
        // hook to skip the cutout setup.
        if (needShowCutoutScreen()) {
            CutoutScreenSupport.getInstance().setDisplayCutoutScreen(window);//设置刘海屏界面充分利用异形屏
        }
    }

    public void immersionBar() {
        // Goes through initImmersionBar, so this styling, later setStatusColor calls and the
        // release in onDestroy all act on the one shared ImmersionBar.
        initImmersionBar()
                .fitsSystemWindows(true)//状态栏不遮挡布局
                .statusBarColor(R.color.colorPrimaryDark)//状态栏背景色
                .statusBarDarkFont(true, 0.2f)//状态栏深色字体/深色图标
                .init();
    }

    /**
     * 初始化布局和和一些UI控件值
     */
    public abstract void init(Bundle savedInstanceState);

    public ImmersionBar initImmersionBar() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }
        return mImmersionBar;
    }

    public boolean isNeedDefaultImmersiveStatusBar() {
        return true;
    }

    /**
     * 是否隐藏状态栏
     */
    public boolean isNeedHideStatusBar() {
        return false;
    }

    /**
     * 是否使用注解
     *
     * @return true 使用
     */
    public boolean isNeedInject() {
        return false;
    }

    public boolean isNotBlurActivity() {
        return true;
    }

    /**
     * 是否支持异形屏
     */
    public boolean needShowCutoutScreen() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Inflated with a null parent, so layout_ attributes on the XML root are not applied; the
        // view is kept in mContentView for getContentView().
        mContentView = LayoutInflater.from(this).inflate(getContentViewId(), null);
        setContentView(mContentView);

        /* 处理intent */
        if (getIntent() != null) {
            handleIntent(getIntent(), true);
        }
        // Status-bar setup comes after handleIntent, so values read from the intent can steer the
        // overridable hooks; hiding the status bar takes priority and skips the ImmersionBar
        // styling entirely.
        if (isNeedHideStatusBar()) hideStatusBar(window);
        else {
            if (isNeedDefaultImmersiveStatusBar()) immersionBar();

        }
        // init runs last, once the content view, intent and status bar are in place, so subclass
        // setup can rely on all three.
        init(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // initImmersionBar creates the bar through ImmersionBar.with when mImmersionBar is still
        // null, so this also creates and destroys one when onCreate hid the status bar and never
        // styled it.
        if (initImmersionBar() != null) initImmersionBar().destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityShowing = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityShowing = true;
    }

    public void setImmersiveNavigationBar(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // LAYOUT_HIDE_NAVIGATION lets content extend under the navigation bar and
            // LAYOUT_STABLE keeps insets fixed as bars show or hide; this call replaces any system
            // UI flags set earlier.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        // getColor turns the transparent resource into the color int that setNavigationBarColor
        // expects; below LOLLIPOP that method ignores it.
        setNavigationBarColor(window, getResources().getColor(R.color.transparent));
    }

    public void setStatusColor(int color) {
        initImmersionBar().statusBarColor(color).init();
    }
}
