/*
 * Adapts a framework Fragment to the Source operations. Rationale queries and intent launches go
 * to the Fragment, so results come back to it, while its host Activity serves as the context.
 */
package com.brinodex.common.permissions.source;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 基于Fragment的操作。
 */
public class FragmentSource extends Source {

    public Fragment mFragment;

    public FragmentSource(Fragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public Context getContext() {
        // Returns null while the Fragment is not attached to an Activity.
        return mFragment.getActivity();
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        // The M check runs first, so on older versions false is returned without calling the
        // Fragment.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mFragment.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void startActivity(Intent intent) {
        mFragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mFragment.startActivityForResult(intent, requestCode);
    }
}
