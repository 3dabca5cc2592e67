/*
 * Divides pixels by screen density and adds 0.5 before the int cast truncates. At density 2.0, 5
 * px gives 2.5 + 0.5 = 3.
 */
package com.brinodex.common.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public final class UIUtils {

    /**
     * px 转 dip，四舍五入
     */
    public static int px2dip(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
