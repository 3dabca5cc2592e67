/*
 * Forwards every Source operation unchanged to the wrapped Source, so overriding one method in a
 * subclass changes only that operation and the rest keep the inner behavior.
 */
package com.brinodex.common.permissions.source;

import android.content.Context;
import android.content.Intent;

/**
 * 对Source的封装。
 */
public class WrapperSource extends Source {

    /**
     * Receives all four forwarded calls; no method checks it for null.
     */
    public Source mSource;

    public WrapperSource(Source source) {
        this.mSource = source;
    }

    @Override
    public Context getContext() {
        return mSource.getContext();
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        return mSource.isShowRationalePermission(permission);
    }

    @Override
    public void startActivity(Intent intent) {
        mSource.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mSource.startActivityForResult(intent, requestCode);
    }
}
