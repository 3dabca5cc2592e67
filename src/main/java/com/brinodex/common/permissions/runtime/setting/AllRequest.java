/*
 * Opens the app's permission settings screen: each start call hands the stored Source and the
 * request code to a new SettingPage.
 */
package com.brinodex.common.permissions.runtime.setting;

import com.brinodex.common.permissions.source.Source;

/**
 * 打开应用权限设置界面的请求。
 */
public class AllRequest implements SettingRequest {

    public Source mSource;

    public AllRequest(Source source) {
        mSource = source;
    }

    @Override
    public void start(int requestCode) {
        new SettingPage(mSource).start(requestCode);
    }
}
