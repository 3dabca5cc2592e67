/*
 * Opens this app's details page in system settings through the caller's Source, optionally for a
 * result.
 */
package com.brinodex.common.permissions.runtime.setting;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.brinodex.common.permissions.source.Source;

/**
 * 本应用的应用详情设置页。
 */
public class SettingPage {

    private final Source mSource;

    public SettingPage(Source source) {
        this.mSource = source;
    }

    /**
     * A requestCode above 0 opens the page for result, anything else starts it plainly.
     */
    public void start(int requestCode) {
        // The package Uri points the settings screen at this app instead of an app list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", mSource.getContext().getPackageName(), null));
        // Example: start(0) or start(-1) launches without a result, while start(5) expects a
        // result under code 5.
        if (requestCode > 0) {
            mSource.startActivityForResult(intent, requestCode);
        } else {
            mSource.startActivity(intent);
        }
    }
}
