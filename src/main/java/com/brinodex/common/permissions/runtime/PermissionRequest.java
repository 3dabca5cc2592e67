/*
 * Builds and runs a runtime permission request. The permission methods set the list, and start
 * filters out permissions already granted. If any remain on API M or later, start hands them to a
 * headless fragment chosen by context type, which later calls onResult. Both paths end in
 * dispatch, which picks the granted or denied callback. startForResult reuses the same fragments
 * to open settings pages for install and overlay requests.
 */
package com.brinodex.common.permissions.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.brinodex.common.permissions.Action;
import com.brinodex.common.permissions.AndPermission;
import com.brinodex.common.permissions.runtime.option.ActivityRuntimeOption;
import com.brinodex.common.permissions.runtime.setting.AllRequest;
import com.brinodex.common.permissions.runtime.setting.SettingRequest;
import com.brinodex.common.permissions.source.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限请求。已全部授予时直接回调onGranted，否则由不可见的Fragment向系统申请缺少的权限。
 */
public class PermissionRequest implements ActivityRuntimeOption {

    /**
     * Request code the helper fragment passes to requestPermissions.
     */
    public static final int REQUEST_CODE = 1;

    private final Source mSource;
    private String[] mPermissions;
    private Action<List<String>> mGranted;
    /**
     * Either callback may be left null, in which case that outcome is dropped.
     */
    private Action<List<String>> mDenied;

    public PermissionRequest(Source source) {
        this.mSource = source;
    }

    @Override
    public PermissionRequest permission(String... permissions) {
        // Replaces any earlier list instead of appending to it; the varargs array is stored as
        // given.
        mPermissions = permissions;
        return this;
    }

    @Override
    public PermissionRequest permission(String[]... groups) {
        // Example: the CAMERA and MICROPHONE groups give CAMERA then RECORD_AUDIO, in group order;
        // duplicates across groups are kept.
        List<String> list = new ArrayList<>();
        for (String[] group : groups) {
            list.addAll(Arrays.asList(group));
        }
        mPermissions = list.toArray(new String[0]);
        return this;
    }

    @Override
    public SettingRequest setting() {
        // The setting request receives only the source, not this request's permissions or
        // callbacks.
        return new AllRequest(mSource);
    }

    public PermissionRequest onGranted(Action<List<String>> granted) {
        mGranted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> denied) {
        mDenied = denied;
        return this;
    }

    public void start() {
        Context context = mSource.getContext();
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            // Checked one at a time so that only the ungranted permissions are asked for.
            if (!AndPermission.hasPermissions(context, permission)) {
                missing.add(permission);
            }
        }
        // 6.0以下权限在安装时授予，缺少的无法再申请
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // On old versions any missing permission goes straight to onDenied, because no dialog
            // can grant it.
            dispatch(missing);
            return;
        }
        String[] request = missing.toArray(new String[0]);
        // FragmentActivity is tested first because it is also an Activity; any other context must
        // be an Activity for the cast below.
        if (context instanceof FragmentActivity) {
            PermissionFragment.request((FragmentActivity) context, request, this);
        } else {
            LegacyPermissionFragment.request((Activity) context, request, this);
        }
    }

    /**
     * Opens a settings page through the same headless fragment and runs onReturn when the user
     * comes back from it.
     */
    public static void startForResult(Context context, Intent intent, Runnable onReturn) {
        if (context instanceof FragmentActivity) {
            PermissionFragment.start((FragmentActivity) context, intent, onReturn);
        } else {
            LegacyPermissionFragment.start((Activity) context, intent, onReturn);
        }
    }

    /**
     * A permission counts as denied unless its result is granted, so an interrupted request
     * (empty results) is denied.
     */
    void onResult(String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // Example: permissions [CAMERA, RECORD_AUDIO] with results [GRANTED] mark RECORD_AUDIO
            // denied, because index 1 is past the end of the results.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        dispatch(denied);
    }

    private void dispatch(List<String> denied) {
        if (denied.isEmpty()) {
            if (mGranted != null) {
                // onGranted receives every requested permission as a new list, including those
                // already granted before start.
                mGranted.onAction(new ArrayList<>(Arrays.asList(mPermissions)));
            }
        } else if (mDenied != null) {
            // onDenied receives only the permissions still missing.
            mDenied.onAction(denied);
        }
    }
}
