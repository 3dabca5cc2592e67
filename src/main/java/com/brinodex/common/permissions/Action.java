/*
 * Single-method callback that receives the result of a permission, install or overlay request.
 */
package com.brinodex.common.permissions;

/**
 * 请求结果的回调动作。
 */
public interface Action<T> {
    void onAction(T data);
}
