package com.brinodex.common.permissions;

/**
 * Outcome of a request: granted or denied, each with the data it concerns.
 */
public interface Callback<T> {
    void onGranted(T data);

    void onDenied(T data);
}
