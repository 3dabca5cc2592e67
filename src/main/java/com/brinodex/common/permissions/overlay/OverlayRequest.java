/*
 * Builder for the draw-over-other-apps permission. start either reports at once from the current
 * state or opens the settings page through the headless fragment. dispatch turns the state into at
 * most one callback per outcome check: onGranted or onDenied, whichever is set.
 */
package com.brinodex.common.permissions.overlay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.brinodex.common.permissions.Action;
import com.brinodex.common.permissions.runtime.PermissionRequest;
import com.brinodex.common.permissions.source.Source;

/**
 * 悬浮窗权限。6.0以下视为已授予；未授予时打开本应用的悬浮窗设置页，返回后按当前状态回调。
 */
public class OverlayRequest {

    private final Source mSource;
    private Action<Void> mGranted;
    private Action<Void> mDenied;

    public OverlayRequest(Source source) {
        this.mSource = source;
    }

    public OverlayRequest onGranted(Action<Void> granted) {
        mGranted = granted;
        return this;
    }

    public OverlayRequest onDenied(Action<Void> denied) {
        mDenied = denied;
        return this;
    }

    public void start() {
        final Context context = mSource.getContext();
        // canDrawOverlays only exists from API M, so the version test must come first to
        // short-circuit it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            dispatch(true);
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.fromParts("package", context.getPackageName(), null));
        PermissionRequest.startForResult(context, intent, new Runnable() {
            @Override
            public void run() {
                // Read again after the return, because the user may have changed the toggle on the
                // settings page.
                dispatch(Settings.canDrawOverlays(context));
            }
        });
    }

    private void dispatch(boolean granted) {
        Action<Void> action = granted ? mGranted : mDenied;
        if (action != null) {
            // Action<Void> carries no data, so null is passed.
            action.onAction(null);
        }
    }
}
