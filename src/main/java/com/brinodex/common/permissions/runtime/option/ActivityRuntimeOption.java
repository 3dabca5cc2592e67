package com.brinodex.common.permissions.runtime.option;

import com.brinodex.common.permissions.runtime.setting.SettingRequest;

/**
 * 请求动态权限时使用这个类提供授权参数。
 */
public interface ActivityRuntimeOption extends RuntimeOption {

    /**
     * 跳转到应用设置界面。
     *
     * @return 设置请求，调用{@link SettingRequest#start(int)}方法打开权限设置界面。
     */
    SettingRequest setting();
}
