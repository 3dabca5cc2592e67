/*
 * Source for an androidx Fragment: every call is forwarded to the fragment, and the context is the
 * fragment's activity.
 */
package com.brinodex.common.permissions.source;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * 基于androidx Fragment的操作。
 */
public class SupportFragmentSource extends Source {

    /**
     * Public and non-final, so the wrapped fragment can be replaced after construction.
     */
    public Fragment mFragment;

    public SupportFragmentSource(Fragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public Context getContext() {
        // Returns null while the fragment is not attached to an activity.
        return mFragment.getActivity();
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        // True when the user has denied the permission before without choosing not to be asked
        // again.
        return mFragment.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void startActivity(Intent intent) {
        mFragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The result arrives in the fragment's own onActivityResult, not the activity's.
        mFragment.startActivityForResult(intent, requestCode);
    }
}
