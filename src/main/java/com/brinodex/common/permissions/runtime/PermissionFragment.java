/*
 * Same mechanism as its platform-fragment counterpart, for FragmentActivity callers through the
 * support fragment manager. Each entry creates an instance holding either a permission request or
 * a settings intent, adds it without UI, runs it in onCreate and removes it on the first result
 * before calling back. Nothing is written to the saved bundle, so a recreated instance carries no
 * request.
 */
package com.brinodex.common.permissions.runtime;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 不可见的androidx Fragment，替FragmentActivity申请权限或打开设置页并接收结果，收到结果后移除自身。
 */
public class PermissionFragment extends Fragment {

    /**
     * Both helper fragments share this tag, and the shown code never looks an instance up by it,
     * so overlapping requests add separate fragments.
     */
    public static final String TAG = "permission_request";

    private String[] mPermissions;
    private PermissionRequest mRequest;
    private Intent mIntent;
    private Runnable mOnReturn;

    static void request(FragmentActivity activity, String[] permissions, PermissionRequest request) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mRequest = request;
        // Added rather than replaced, with state loss allowed, so a request made after
        // onSaveInstanceState still commits.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    static void start(FragmentActivity activity, Intent intent, Runnable onReturn) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mIntent = intent;
        fragment.mOnReturn = onReturn;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mIntent != null) {
            // Only one of intent and permissions is set per instance, and the intent is checked
            // first.
            startActivityForResult(mIntent, PermissionRequest.REQUEST_CODE);
        } else if (mRequest == null) {
            // 重建后的实例没有请求，直接移除
            remove();
        } else {
            requestPermissions(mPermissions, PermissionRequest.REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        remove();
        if (mRequest != null) {
            // Reports mPermissions rather than the callback's array; onResult treats missing
            // results as denied.
            mRequest.onResult(mPermissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        remove();
        if (mOnReturn != null) {
            // resultCode and data are not read; callers check the state after the return.
            mOnReturn.run();
        }
    }

    private void remove() {
        // getParentFragmentManager is the manager this fragment was added to, the activity's
        // support manager.
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
