/*
 * Static checks of the device's API level and manufacturer name.
 */
package com.brinodex.common.permissions.checker;

import android.os.Build;

/**
 * 系统版本与手机厂商判断。
 */
public final class ManufacturerSupportUtil {

    public static boolean isAndroidM() {
        // True only on API 23 exactly, not on later releases.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }

    public static boolean isHUAWEI() {
        // Case-insensitive match on Build.MANUFACTURER, so "HUAWEI" and "Huawei" both count.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOPPO() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVIVO() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isXIAOMI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isNubia() {
        return "nubia".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
