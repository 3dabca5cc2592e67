/*
 * Option for activity and fragment callers; its runtime request is a PermissionRequest on the same
 * source.
 */
package com.brinodex.common.permissions.option;

import com.brinodex.common.permissions.runtime.PermissionRequest;
import com.brinodex.common.permissions.runtime.option.ActivityRuntimeOption;
import com.brinodex.common.permissions.source.Source;

/**
 * Activity或Fragment的请求参数，运行时权限请求还可以打开设置界面。
 */
public class ActivityOption extends Option {

    public ActivityOption(Source source) {
        super(source);
    }

    @Override
    public ActivityRuntimeOption runtime() {
        // A fresh request on each call keeps settings from one runtime() chain out of another.
        return new PermissionRequest(mSource);
    }
}
