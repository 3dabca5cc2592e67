/*
 * Sets a window's display cutout mode so its layout extends into the cutout area, through a
 * stateless eager singleton.
 */
package com.brinodex.common.device.cutoutscreen;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 刘海屏(异形屏)适配
 */
public final class CutoutScreenSupport {
    private static final CutoutScreenSupport INSTANCE = new CutoutScreenSupport();

    private CutoutScreenSupport() {
    }

    public static CutoutScreenSupport getInstance() {
        return INSTANCE;
    }

    /**
     * Android P 及以上让布局延伸到刘海区域，以下不处理
     */
    public void setDisplayCutoutScreen(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            // SHORT_EDGES lets content draw into the cutout in portrait and landscape;
            // setAttributes then hands the changed params back to the window.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
    }
}
