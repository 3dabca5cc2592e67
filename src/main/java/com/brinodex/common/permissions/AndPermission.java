/*
 * Static entry point. Each with overload wraps its caller in the matching Source and hands it to
 * an ActivityOption, from which runtime, install and overlay requests are built. hasPermissions
 * checks grants without making any request.
 */
package com.brinodex.common.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.brinodex.common.permissions.option.ActivityOption;
import com.brinodex.common.permissions.source.ActivitySource;
import com.brinodex.common.permissions.source.FragmentSource;
import com.brinodex.common.permissions.source.SupportFragmentSource;

/**
 * 权限请求入口：按Activity或Fragment创建请求参数，并检查权限是否已授予。
 */
public final class AndPermission {

    public static ActivityOption with(Activity activity) {
        return new ActivityOption(new ActivitySource(activity));
    }

    public static ActivityOption with(androidx.fragment.app.Fragment fragment) {
        return new ActivityOption(new SupportFragmentSource(fragment));
    }

    public static ActivityOption with(android.app.Fragment fragment) {
        return new ActivityOption(new FragmentSource(fragment));
    }

    /**
     * True only when every permission is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // An empty list skips the loop and returns true. Example: STORAGE granted and CAMERA
        // denied returns false at CAMERA without checking later entries.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
