package com.brinodex.common.permissions.runtime;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 不可见的androidx Fragment，替FragmentActivity申请权限并接收结果，收到结果后移除自身。
 */
public class PermissionFragment extends Fragment {

    public static final String TAG = "permission_request";

    private String[] mPermissions;
    private PermissionRequest mRequest;

    static void request(FragmentActivity activity, String[] permissions, PermissionRequest request) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mRequest = request;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建后的实例没有请求，直接移除
        if (mRequest == null) {
            remove();
        } else {
            requestPermissions(mPermissions, PermissionRequest.REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        remove();
        if (mRequest != null) {
            mRequest.onResult(mPermissions, grantResults);
        }
    }

    private void remove() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
