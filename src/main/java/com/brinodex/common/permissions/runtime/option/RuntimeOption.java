package com.brinodex.common.permissions.runtime.option;

import com.brinodex.common.permissions.runtime.PermissionRequest;

/**
 * 运行时权限请求参数。
 */
public interface RuntimeOption {

    /**
     * 请求一个或多个权限。
     *
     * @param permissions 权限。
     * @return {@link PermissionRequest}。
     */
    PermissionRequest permission(String... permissions);

    /**
     * 请求一个权限组。
     *
     * @param groups 权限组。
     * @return {@link PermissionRequest}。
     */
    PermissionRequest permission(String[]... groups);
}
