package com.brinodex.common.permissions.overlay;

import android.os.Build;
import android.provider.Settings;

import com.brinodex.common.permissions.Action;
import com.brinodex.common.permissions.source.Source;

/**
 * 悬浮窗权限检查。6.0以下视为已授予。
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
        boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(mSource.getContext());
        Action<Void> action = granted ? mGranted : mDenied;
        if (action != null) {
            action.onAction(null);
        }
    }
}
