/*
 * Gives a QsbkWebView an event-bus tag made from its hash code and registers that tag with
 * JsBridgeImpl for the given LifecycleOwner. A null view or owner throws via the Kotlin checks.
 */
package com.brinodex.web.webview;

import com.brinodex.web.jsbridge.JsBridgeImpl;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class QsbkWebViewKt {
    public static final void registerByLifecycle(QsbkWebView view, LifecycleOwner lifecycleOwner) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "$this$registerByLifecycle");
            throw null;
        } else if (lifecycleOwner != null) {
            // The tag must be set before register reads it back. A hash code of 12345 gives the
            // tag "12345".
            view.setEventBusTag(String.valueOf(view.hashCode()));
            JsBridgeImpl.INSTANCE.register(lifecycleOwner, view.getEventBusTag());
        } else {
            Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
            throw null;
        }
    }
}
