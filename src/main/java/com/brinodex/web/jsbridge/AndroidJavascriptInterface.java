/*
 * Exposes two methods to page JavaScript through @JavascriptInterface; each turns JSON text into
 * native arguments and returns the native String result to the script. call parses a whole request
 * into a JsCallContract and hands it to JsBridgeImpl.INSTANCE. reqNative parses only the arguments
 * and passes action, arguments and callback id to jsCallNativeTransition.
 */
package com.brinodex.web.jsbridge;

import android.webkit.JavascriptInterface;

import com.brinodex.common.utils.GsonUtils;
import com.brinodex.common.utils.LogUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class AndroidJavascriptInterface {
    public static final Companion Companion = new Companion(null);
    public static final String NATVIE_NAME = "__native_call_";
    public static final String CALLBACK = "callbackId";

    @JavascriptInterface
    public final String call(String jsCallEntityStr) {
        // A null request ends in a thrown exception from the Kotlin null check instead of a
        // returned value.
        if (jsCallEntityStr == null) {
            Intrinsics.checkNotNullParameter(jsCallEntityStr, "jsCallEntityStr");
            throw null;
        }
        LogUtils.d("AndroidJavascriptInterface", "js调用传递原始参数==>:\n" + jsCallEntityStr);
        JsCallContract jsCallContract = GsonUtils.fromJson(jsCallEntityStr, JsCallContract.class);
        JsBridgeImpl bridge = JsBridgeImpl.INSTANCE;
        // A null parse result throws before anything reaches the bridge.
        if (jsCallContract == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        return bridge.jsCallNativeMethod(jsCallContract);
    }

    @JavascriptInterface
    public final String reqNative(String moduleName, String action, String callbackId, String json) {
        HashMap<String, Object> jsParams = new HashMap<>();
        // With no json the arguments stay an empty map, so the handler gets a non-null map;
        // moduleName is not forwarded.
        if (json != null) {
            HashMap<String, Object> parsed = GsonUtils.fromJson(json, HashMap.class);
            if (parsed == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            jsParams = parsed;
        }

        return AndroidJavascriptInterfaceKt.jsCallNativeTransition(action, jsParams, callbackId);
    }

    /**
     * Holds no members; its marker constructor just delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {

            this();
        }
    }
}
