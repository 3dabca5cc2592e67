/*
 * Static helpers for checking permissions: a manifest check combined with the app-op mode, a
 * microphone probe that actually records, and delegation to AndPermission. It also has `with`
 * factories that wrap an Activity, a Fragment or a Context in a new QsbkPermissionRequest builder.
 */
package com.brinodex.common.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;

import com.brinodex.common.permissions.checker.ManufacturerSupportUtil;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

public final class QsbkPermission {

    public static final String TAG = "permission";

    /**
     * True when the package manager reports the microphone hardware feature.
     */
    public static boolean existMicrophone(Context context){
       return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    /**
     * Below API 23, permissions are granted at install, so this returns true. Otherwise the
     * process's pid/uid check must pass first, and then the permission's app op, if it has one,
     * must not be blocked.
     */
    public static boolean checkPermissionStandarder(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_DENIED) {
            return false;
        }
        // A permission with no app op is granted once the manifest check passed.
        String op = AppOpsManager.permissionToOp(permission);
        if (TextUtils.isEmpty(op)) {
            return true;
        }
        // checkOpNoThrow returns a mode instead of throwing. MODE_IGNORED and MODE_ERRORED make
        // the result false.
        int mode = ((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .checkOpNoThrow(op, android.os.Process.myUid(), context.getPackageName());
        // 仅前台允许也视为有权限
        return mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_FOREGROUND;
    }

    /**
     * 通过实际录音判断是否有录音权限
     * 无权限情况可能： 1.声音文件不存在 2.文件存在,大小为 0;
     * @param context 上下文
     * @return boolean 当前是否有权限
     */
    public static boolean hasRecorderPermissionWhenUseRecorder(Context context) {
        // Records briefly into a temp file and decides from the outcome. The result is then
        // combined with checkPermissionStandarder, so a probe that succeeds still needs
        // RECORD_AUDIO to be granted.
        MediaRecorder recorder = new MediaRecorder();

        boolean canRecorder = false;
        File audioFile = null;
        try {
            // Created in the default temp directory with prefix "permission" and suffix "test". It
            // is deleted on every path below.
            audioFile = File.createTempFile("permission", "test");
            // 录音源为麦克风
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置录音存储文件格式
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            // 设置录音为 amr 格式
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // 设置录音存储文件路径
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // When isAndroidM() is true, or on the listed manufacturers, starting is not trusted
            // alone: the file must already exist with data. On any other device a successful start
            // counts as access.
            if (ManufacturerSupportUtil.isAndroidM()) {
                if (audioFile.exists() && audioFile.length() > 0) {
                    canRecorder = true;
                }
            } else if (ManufacturerSupportUtil.isHUAWEI()
                    || ManufacturerSupportUtil.isOPPO()
                    || ManufacturerSupportUtil.isVIVO()
                    || ManufacturerSupportUtil.isXIAOMI()
                    || ManufacturerSupportUtil.isNubia()) {
                if (audioFile.exists() && audioFile.length() > 0) {
                    canRecorder = true;
                }
            } else {
                canRecorder = true;
            }
        } catch (Throwable t) {
            // If prepare, start or file creation throws, the probe reports access only when the
            // device has no microphone. If even that check throws, the code cleans up and
            // rethrows.
            try {
                // 没有麦克风时不视为缺少录音权限
                canRecorder = !existMicrophone(context);
            } catch (Throwable th) {
                try {
                    recorder.stop();
                } catch (Exception e) {
                    // ignore
                }
                try {
                    recorder.release();
                } catch (Exception e) {
                }
                if (audioFile != null && audioFile.exists()) {
                    audioFile.delete();
                }
                throw th;
            }
        }
        // stop throws when recording never started. It is swallowed so that release and file
        // deletion still run.
        try {
            recorder.stop();
        } catch (Exception e) {
            // ignore
        }
        try {
            recorder.release();
        } catch (Exception e) {
        }
        if (audioFile != null && audioFile.exists()) {
            audioFile.delete();
        }

        // The result is true only when both the recording probe and the standard check pass.
        return canRecorder && checkPermissionStandarder(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Every permission passed in is checked by AndPermission.
     */
    public static boolean hasPermission(Context context, String... permission) {
        return AndPermission.hasPermissions(context, permission);
    }

    public static QsbkPermissionRequest with(FragmentActivity activity) {
        return new QsbkPermissionRequest(activity);
    }

    public static QsbkPermissionRequest with(androidx.fragment.app.Fragment fragment) {
        return new QsbkPermissionRequest(fragment);
    }

    public static QsbkPermissionRequest with(Activity activity) {
        return new QsbkPermissionRequest(activity);
    }

    @Deprecated
    public static QsbkPermissionRequest with(Fragment fragment) {
        return new QsbkPermissionRequest(fragment);
    }

    /**
     * Accepts any Context. Terminal calls later succeed only if its runtime type is an Activity.
     */
    public static QsbkPermissionRequest with(Context context) {
        return new QsbkPermissionRequest(context);
    }
}
