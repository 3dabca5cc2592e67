package com.brinodex.common.permissions.runtime.setting;

/**
 * 打开应用的权限设置界面，一般是在权限被用户拒绝以及用户选择了不在询问的时候才会打开设置界面，方便用户前往打开权限。
 */
public interface SettingRequest {

    /**
     * 打开应用的权限设置界面。
     *
     * @param requestCode Request code.
     */
    void start(int requestCode);
}
