/*
 * Headless platform fragment used when the caller is a plain Activity. Each static entry creates a
 * new instance, stores either permissions with their request or an intent with its return
 * callback, and adds it. onCreate then starts the stored work, and the matching result callback
 * removes the fragment and reports back. The fields live only in memory, so an instance restored
 * by the system has none of them.
 */
package com.brinodex.common.permissions.runtime;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

/**
 * 不可见的android.app.Fragment，替普通Activity申请权限或打开设置页并接收结果，收到结果后移除自身。
 */
public class LegacyPermissionFragment extends Fragment {

    public static final String TAG = "permission_request";

    private String[] mPermissions;
    private PermissionRequest mRequest;
    private Intent mIntent;
    private Runnable mOnReturn;

    static void request(Activity activity, String[] permissions, PermissionRequest request) {
        LegacyPermissionFragment fragment = new LegacyPermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mRequest = request;
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state; the trade-off is that the transaction is not restored.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    static void start(Activity activity, Intent intent, Runnable onReturn) {
        LegacyPermissionFragment fragment = new LegacyPermissionFragment();
        fragment.mIntent = intent;
        fragment.mOnReturn = onReturn;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mIntent != null) {
            // An intent takes priority over permissions; one REQUEST_CODE is enough because each
            // instance handles a single call.
            startActivityForResult(mIntent, PermissionRequest.REQUEST_CODE);
        } else if (mRequest == null) {
            // 重建后的实例没有请求，直接移除
            remove();
        } else {
            requestPermissions(mPermissions, PermissionRequest.REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Removed first, so the fragment is gone even if the request's callback throws.
        remove();
        if (mRequest != null) {
            // Passes the stored permissions rather than the returned array, so an empty result
            // array still reports each permission as denied.
            mRequest.onResult(mPermissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        remove();
        if (mOnReturn != null) {
            // Result code and data are ignored; the callback checks the state itself.
            mOnReturn.run();
        }
    }

    private void remove() {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
