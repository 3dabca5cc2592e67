/*
 * Reads a color or string resource by id through GlobalContext.getAppContext(), which must already
 * hold a context for these calls to work.
 */
package com.brinodex.common.utils;

import androidx.core.content.ContextCompat;

/**
 * 通过全局 Context 读取资源
 */
public final class ResUtils {

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(GlobalContext.getAppContext(), colorResId);
    }

    public static String getStr(int stringResId) {
        return GlobalContext.getAppContext().getString(stringResId);
    }
}
