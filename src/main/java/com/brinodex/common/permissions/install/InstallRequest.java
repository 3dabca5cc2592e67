/*
 * Builder that hands an apk to the system installer. file and the callbacks are recorded first.
 * start checks whether the app may request installs, then either installs at once or goes through
 * the unknown-sources settings page via the headless fragment and checks again when the user
 * returns. Both paths end in install, which reports the file to onGranted before launching the
 * installer intent.
 */
package com.brinodex.common.permissions.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.brinodex.common.permissions.Action;
import com.brinodex.common.permissions.runtime.PermissionRequest;
import com.brinodex.common.permissions.source.Source;

import java.io.File;

/**
 * 安装apk。允许安装应用时回调onGranted并打开系统安装界面；不允许时先打开本应用的"安装未知应用"设置页，
 * 返回后仍不允许则回调onDenied。
 */
public class InstallRequest {

    private final Source mSource;
    private File mFile;
    private Action<File> mGranted;
    private Action<File> mDenied;

    public InstallRequest(Source source) {
        this.mSource = source;
    }

    public InstallRequest file(File file) {
        mFile = file;
        return this;
    }

    public InstallRequest onGranted(Action<File> granted) {
        mGranted = granted;
        return this;
    }

    public InstallRequest onDenied(Action<File> denied) {
        mDenied = denied;
        return this;
    }

    /**
     * The apk is shared through the FileProvider with authority {@code <package>.fileprovider}.
     */
    public void start() {
        final Context context = mSource.getContext();
        // The per-app install permission only exists from API O, so older versions skip the check
        // and install directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.fromParts("package", context.getPackageName(), null));
            // The Runnable runs when the settings page returns, so the permission is read again
            // then instead of relying on the earlier answer.
            PermissionRequest.startForResult(context, intent, new Runnable() {
                @Override
                public void run() {
                    if (context.getPackageManager().canRequestPackageInstalls()) {
                        install(context);
                    } else if (mDenied != null) {
                        mDenied.onAction(mFile);
                    }
                }
            });
            // Returning here keeps install from running before the user has decided.
            return;
        }
        install(context);
    }

    private void install(Context context) {
        if (mGranted != null) {
            // onGranted fires before the installer starts, so it cannot react to the installer's
            // outcome.
            mGranted.onAction(mFile);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Requires a FileProvider declared with this authority whose paths cover mFile; otherwise
        // getUriForFile throws IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", mFile),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mSource.startActivity(intent);
    }
}
