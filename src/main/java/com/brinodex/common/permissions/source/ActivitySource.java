/*
 * Adapts an Activity to the Source operations. The Activity itself serves as the context, answers
 * the rationale query and launches intents, including launches that return a result to it.
 */
package com.brinodex.common.permissions.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 基于Activity的操作。
 */
public class ActivitySource extends Source {

    public Activity mActivity;

    public ActivitySource(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        // Below Android M there are no runtime permissions, so false is returned without calling
        // the Activity method, which exists only from M onward.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mActivity.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
    }
}
