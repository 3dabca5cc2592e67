package com.brinodex.web.webview;

import com.brinodex.web.jsbridge.JsBridgeImpl;

import f.o.k_2;

import i.n.c.h_2;

public final class QsbkWebViewKt {
    public static final void registerByLifecycle(QsbkWebView view, k_2 lifecycleOwner) {
        if (view == null) {
            h_2.f("$this$registerByLifecycle");
            throw null;
        } else if (lifecycleOwner != null) {
            view.setEventBusTag(String.valueOf(view.hashCode()));
            JsBridgeImpl.INSTANCE.register(lifecycleOwner, view.getEventBusTag());
        } else {
            h_2.f("lifecycleOwner");
            throw null;
        }
    }
}
