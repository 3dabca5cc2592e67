/*
 * A builder for permission work. A caller picks a host (an Activity, either kind of Fragment, or a
 * Context), adds permission names, and sets a PermissionCallback. It then calls request, install,
 * setting or overlay. Each of these terminal calls maps the host to an AndPermission Option
 * through checkContext. It registers Actions that forward grant and deny results to the given
 * callback, and request also reports each result to PermissionStat first.
 */
package com.brinodex.common.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import com.brinodex.common.permissions.option.ActivityOption;
import com.brinodex.common.permissions.option.Option;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限例子
 * <pre>{@code
 *  QsbkPermission.with(context)
 *      .recordAudio()
 *      .camera()
 *      .callback(new PermissionCallback() {
 *          @Override
 *          public void onGranted(@NonNull List<String> list) {
 *          }
 *
 *          @Override
 *          public void onDenied(@NonNull List<String> list) {
 *          }
 *      })
 *      .request();
 * }</pre>
 * @see PermissionConstants
 */
public final class QsbkPermissionRequest {

    //Activity、Fragment或Context
    public Object context;

    /**
     * Starts empty. permission(String) appends to it, while the varargs form replaces it.
     */
    public List<String> permissions = new ArrayList<>();

    /**
     * May stay null. It is read when a result arrives, not when request() is called.
     */
    public PermissionCallback mCallback;

    /**
     * Every constructor rejects null with IllegalArgumentException. The stored object is only
     * typed later, by checkContext.
     */
    public QsbkPermissionRequest(FragmentActivity activity) {
        checkNull(activity, "activity");
        this.context = activity;
    }

    public QsbkPermissionRequest(androidx.fragment.app.Fragment fragment) {
        checkNull(fragment, "fragment");
        this.context = fragment;
    }

    public QsbkPermissionRequest(Activity activity) {
        checkNull(activity, "activity");
        this.context = activity;
    }

    public QsbkPermissionRequest(Fragment fragment) {
        checkNull(fragment, "fragment");
        this.context = fragment;
    }

    public QsbkPermissionRequest(Context context) {
        checkNull(context, "context");
        this.context = context;
    }

    public QsbkPermissionRequest callback(PermissionCallback callback) {
        this.mCallback = callback;
        return this;
    }

    public QsbkPermissionRequest permission(String permission) {
        // The list is a public field and could have been set to null, so it is checked before
        // adding.
        checkNull(this.permissions, "permissions");
        // Duplicates are kept: calling camera() twice adds CAMERA twice.
        this.permissions.add(permission);
        return this;
    }

    public QsbkPermissionRequest permission(String... permissions) {
        checkNull(permissions, "permissions");
        // Discards anything added earlier. For example, camera().permission(a, b) leaves [a, b].
        this.permissions = new ArrayList<>(Arrays.asList(permissions));
        return this;
    }

    public QsbkPermissionRequest camera() {
        permission(Manifest.permission.CAMERA);
        return this;
    }

    public QsbkPermissionRequest externalstorage() {
        // Which permission overload is chosen depends on the declared type of the group constant.
        // An array selects the varargs form, which replaces the list instead of appending.
        permission(PermissionConstants.Group.STORAGE);
        return this;
    }

    public QsbkPermissionRequest readExternalStorage() {
        permission(Manifest.permission.READ_EXTERNAL_STORAGE);
        return this;
    }

    public QsbkPermissionRequest writeExternalStorage() {
        permission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return this;
    }

    public QsbkPermissionRequest callPhone() {
        permission(Manifest.permission.CALL_PHONE);
        return this;
    }

    public QsbkPermissionRequest recordAudio() {
        permission(Manifest.permission.RECORD_AUDIO);
        return this;
    }

    public QsbkPermissionRequest readPhoneState() {
        permission(Manifest.permission.READ_PHONE_STATE);
        return this;
    }

    public QsbkPermissionRequest location() {
        permission(PermissionConstants.Group.LOCATION);
        return this;
    }

    /**
     * checkContext runs before the null-file check, so an unusable host is reported first. The
     * callback may be null, in which case the results are dropped.
     */
    public void install(File apkFile, final InstallCallback callback) {
        Option option = checkContext();
        if (apkFile == null) {
            throw new IllegalArgumentException("apkFile不能为空");
        } else {
            option.install().file(apkFile)
                    .onGranted(new Action<File>() {
                        @Override
                        public void onAction(File data) {
                            if (callback != null) {
                                callback.onGranted(data);
                            }
                        }
                    })
                    .onDenied(new Action<File>() {
                        @Override
                        public void onAction(File data) {
                            if (callback != null) {
                                callback.onDenied(data);
                            }
                        }
                    }).start();
        }
    }

    /**
     * Both checks throw IllegalArgumentException before anything starts: first for an unusable
     * host, then for an empty or null permission list.
     */
    public void request() {
        Option opt = checkContext();
        String[] permissionArray = checkPermission();

        opt.runtime()
                .permission(permissionArray)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Stats are recorded even when no callback is set.
                        PermissionStat.statPermissionGranted(data);
                        if (mCallback != null) {
                            mCallback.onGranted(data);
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        PermissionStat.statPermissionDenied(data);
                        if (mCallback != null) {
                            mCallback.onDenied(data);
                        }
                    }
                })
                .start();
    }

    /**
     * Only an ActivityOption can open the settings page; any other Option type throws. The request
     * code is passed through to start.
     */
    public void setting(int requestCode) {
        Option opt = checkContext();
        if (!(opt instanceof ActivityOption)) {
            throw new IllegalArgumentException("context不对，传Activity或Fragment");
        } else {
            ((ActivityOption) opt).runtime().setting().start(requestCode);
        }
    }

    /**
     * Needs no permission list, only a usable host. The callback may be null.
     */
    public void overlay(final Callback<Void> callback) {
        Option opt = checkContext();

        opt.overlay()
                .onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        if (callback != null) {
                            callback.onGranted(data);
                        }
                    }
                })
                .onDenied(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        if (callback != null) {
                            callback.onDenied(data);
                        }
                    }
                })
                .start();
    }

    /**
     * Maps the stored host to an Option. Because the local variable is typed Activity, the
     * FragmentActivity branch resolves to the same AndPermission.with(Activity) overload as the
     * plain Activity branch. A Context of any other type leaves opt null, and the exception
     * message includes that Context.
     */
    private Option checkContext() {

        Option opt = null;
        Activity activity = null;
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
            opt = AndPermission.with(activity);
        } else if (context instanceof androidx.fragment.app.Fragment) {
            opt = AndPermission.with((androidx.fragment.app.Fragment) context);
        } else if (context instanceof Activity) {
            opt = AndPermission.with((Activity) context);
        } else if (context instanceof Fragment) {
            opt = AndPermission.with((Fragment) context);
        }
        if (opt == null) {
            throw new IllegalArgumentException("没有找到合适的context: " + context);
        } else {
            return (Option) opt;
        }
    }

    /**
     * A null or empty list throws. Otherwise the list is copied into an array of exactly its size,
     * in insertion order.
     */
    private String[] checkPermission() {
        int size = getSize(permissions);
        if (size <= 0) {
            throw new IllegalArgumentException("permissions没有设置，请先调用permission()设置");
        } else {
            String[] permissionArray = new String[size];
            permissions.toArray(permissionArray);
            return permissionArray;
        }
    }

    private void checkNull(Object obj, String name) {
        if (obj == null) {
            throw new IllegalArgumentException("参数" + name + "不能为null");
        }
    }

    /**
     * A null list counts as size 0.
     */
    private <V> int getSize(List<V> list) {
        return list == null ? 0 : list.size();
    }
}
