/*
 * One-shot trampoline activity that picks its target in onCreate and always finishes there,
 * whether or not anything was launched.
 */
package com.brinodex.common.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 无界面的 scheme 分发页：按 Uri 路径从 SchemeDispatcher 找到目标 Activity，
 * 带着原 data 和 extras 打开它并转发结果(FLAG_ACTIVITY_FORWARD_RESULT)，然后关闭自己。未知路径直接关闭。
 */
public class SchemeDispatchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // A missing Uri, or a path with no mapping, gives null, and nothing is started.
        Class<?> target = uri == null ? null : SchemeDispatcher.INSTANCE.getDispatchClass(uri.getPath());
        if (target != null) {
            // Copying the incoming intent keeps its action, data, extras and flags; only the
            // component is replaced.
            startActivity(new Intent(intent).setClass(this, target)
                    .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        }
        finish();
    }
}
