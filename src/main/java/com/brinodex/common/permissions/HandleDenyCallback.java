/*
 * An abstract PermissionCallback whose onDenied explains a refusal to the user. It maps each
 * denied permission to the description string of its group and joins those descriptions into the
 * request message. It then shows a dialog whose positive button opens the app's permission
 * settings page through QsbkPermissionRequest. Subclasses still supply the rest of the callback.
 */
package com.brinodex.common.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.brinodex.common.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public abstract class HandleDenyCallback implements PermissionCallback {

    /**
     * Used both to read string resources and to host the dialog. It is passed again to
     * QsbkPermissionRequest for the settings button, so it must be an Activity for that button to
     * work, because checkContext rejects other contexts.
     */
    public final Context activity;

    /**
     * Stays null when the one-argument constructor is used. It is handed to setNegativeButton
     * unchanged.
     */
    public DialogInterface.OnClickListener listener;

    public HandleDenyCallback(Context activity) {
        // Kotlin's Intrinsics rejects null here with a NullPointerException.
        if (activity == null) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            throw null;
        }
        this.activity = activity;
    }

    /**
     * 权限被拒绝后弹框提示,点击{@code 去设置}跳转到设置页
     *
     * @param activity 用于弹框的context
     * @param listener 点击{@code 取消}按钮时的回调
     */
    public HandleDenyCallback(Context activity, DialogInterface.OnClickListener listener) {
        // Delegates first, so the activity check runs before the listener check.
        this(activity);
        if (listener == null) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            throw null;
        }
        this.listener = listener;
    }

    @Override
    public void onDenied(List<String> permissions) {
        if (permissions == null) {
            Intrinsics.checkNotNullParameter(permissions, "strings");
            throw null;
        }
        // A finishing Activity gets no dialog. A Context that is not an Activity skips this check.
        if (activity == null || (activity instanceof Activity && ((Activity) activity).isFinishing())) {
            return;
        }
        // The set removes duplicates: two denied permissions from the same group add one id, so
        // the group's name shows once. Iteration order of a HashSet is not fixed, so the order of
        // names can vary.
        HashSet<Integer> descResIds = new HashSet<>();
        //位置
        for (String permission : permissions) {
            // A permission that belongs to no group adds nothing. One that appears in several
            // groups adds each group's description.
            if (Arrays.asList(PermissionConstants.Group.LOCATION).contains(permission)) {
                descResIds.add(PermissionConstants.LOCATION_DESC);
            }
            //手机信息
            if (Arrays.asList(PermissionConstants.Group.PHONE).contains(permission)) {
                descResIds.add(PermissionConstants.PHONE_STATE_DESC);
            }
            //相机
            if (Arrays.asList(PermissionConstants.Group.CAMERA).contains(permission)) {
                descResIds.add(PermissionConstants.CAMERA_DESC);
            }
            //存储空间
            if (Arrays.asList(PermissionConstants.Group.STORAGE).contains(permission)) {
                descResIds.add(PermissionConstants.STORAGE_DESC);
            }
            //录音
            if (Arrays.asList(PermissionConstants.Group.MICROPHONE).contains(permission)) {
                descResIds.add(PermissionConstants.MICROPHONE_DESC);
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (descResIds.size() > 0) {
            Iterator<Integer> itr = descResIds.iterator();
            while (itr.hasNext()) {
                Integer resId = itr.next();
                stringBuilder.append(activity.getResources().getString(resId)).append(",");
            }

            // Removes the trailing separator. For two ids the builder goes from "a,b," to "a,b".
            // With no matching group the builder stays empty, and the format receives an empty
            // argument.
            if (stringBuilder.toString().endsWith(",")) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
        }

        String format = activity.getResources().getString(R.string.permission_request_desc);
        String desc = String.format(format, stringBuilder);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setTitle(R.string.permission_request_title)
                .setMessage(desc)
                .setPositiveButton(R.string.permission_go_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        // Opens the settings page with request code 0.
                        new QsbkPermissionRequest(HandleDenyCallback.this.getActivity())
                                .setting(0);
                    }
                })
                .setNegativeButton(R.string.permission_cancel, this.listener);

        AlertDialog alertDialog = builder.create();
        // Touches outside the dialog do not close it, so the user has to pick a button or press
        // back.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public final Context getActivity() {
        return this.activity;
    }
}
