/*
 * Supplies methods marked @CommonMethodForjs through IJsCallCommontMethod: one opens a URI from
 * the foreground activity, the other stores the user's uid and name in AppConfig.
 */
package com.brinodex.cat.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.brinodex.cat.config.AppConfig;
import com.brinodex.common.activitylifecycle.ForegroundCallbacks;
import com.brinodex.web.jsbridge.CommonMethodForjs;
import com.brinodex.web.jsbridge.IJsCallCommontMethod;

public final class CatJsCommonMethod implements IJsCallCommontMethod {

    @CommonMethodForjs
    public final void jump(@NonNull String url) {

        Activity currentActivity = ForegroundCallbacks.get().currentActivity();
        if (currentActivity != null) {
            Intent intent = new Intent();
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            currentActivity.startActivityForResult(intent, 1);
        }
    }

    @CommonMethodForjs
    public final void initConfig(Integer uid, String name) {
        String uidText = null;
        if (uid != null) {
            uidText = String.valueOf(uid.intValue());
        }
        if (uidText == null) {
            uidText = "";
        }
        AppConfig.INSTANCE.setUid(uidText);
        if (name == null) {
            name = "";
        }
        AppConfig.INSTANCE.setName(name);
    }


}
