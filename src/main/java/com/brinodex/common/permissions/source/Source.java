/*
 * Abstraction over an Activity or Fragment that lets request classes get a context, ask about
 * rationale and launch intents the same way.
 */
package com.brinodex.common.permissions.source;

import android.content.Context;
import android.content.Intent;

/**
 * 发起权限请求与页面跳转的对象。
 */
public abstract class Source {

    public abstract Context getContext();

    public abstract boolean isShowRationalePermission(String permission);

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);
}
