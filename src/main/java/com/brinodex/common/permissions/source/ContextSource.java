/*
 * Adapts a plain Context to the Source operations for callers that hold no Activity or Fragment. A
 * Context cannot ask for a rationale directly, so that query goes by reflection to the
 * PackageManager and falls back to false. Launches that would return a result are refused.
 */
package com.brinodex.common.permissions.source;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * 基于Context的操作。
 */
public class ContextSource extends Source {

    public Context mContext;

    public ContextSource(Context context) {
        this.mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        else {
            PackageManager pm = mContext.getPackageManager();
            Class<? extends PackageManager> clazz = pm.getClass();

            try {
                // Looks up a public method of this name on the runtime PackageManager class; if
                // the lookup, the access change or the call fails, the catch below yields false.
                Method shouldShowRequestPermissionRationale = clazz.getMethod("shouldShowRequestPermissionRationale", String.class);
                if (!shouldShowRequestPermissionRationale.isAccessible())
                    shouldShowRequestPermissionRationale.setAccessible(true);

                return (boolean) shouldShowRequestPermissionRationale.invoke(pm, permission);
            } catch (Exception e) {
                return false;
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Starting an activity from a Context that is not an Activity needs the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A plain Context has no result callback, so this always throws.
        throw new UnsupportedOperationException("Unsupported operation.");
    }
}
