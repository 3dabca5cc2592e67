/*
 * Extends WebChromeClient so that JavaScript dialog, progress and title events are offered first
 * to an IWebViewCallback and fall back to the platform defaults. onJsPrompt also serves as a
 * JavaScript-to-native bridge. A prompt message that begins with a fixed prefix is checked against
 * the page's origin and parsed as JSON into a JsCallNativeBean. Its action and arguments are then
 * handed to the bridge dispatcher instead of showing a dialog. isSameOrigin supplies the origin
 * check.
 */
package com.brinodex.web.webview;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.blankj.utilcode.util.LogUtils;
import com.brinodex.common.utils.GsonUtils;
import com.brinodex.web.jsbridge.AndroidJavascriptInterface;
import com.brinodex.web.jsbridge.AndroidJavascriptInterfaceKt;
import com.brinodex.web.jsbridge.JsCallNativeBean;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Description WebChomeClient的拓展类。
 *
 */
public final class QsbkWebChomeClient extends WebChromeClient {
    /**
     * A prompt message starting with these 15 characters is treated as a native call, and the JSON
     * after the prefix is the payload.
     */
    public static final String PREFIX_JSPROMPT_CALL = "__native_call=>";
    public static final String TAG = "SalamWebChomeClient";
    /**
     * When this is null, every event goes straight to the WebChromeClient defaults.
     */
    public IWebViewCallback mWebViewCallback;
    /**
     * Notified at the start of onReceivedTitle, before the default handling and the callback.
     */
    public FixedOnReceivedTitle fixedOnReceivedTitle;
    
    public static final QsbkWebChomeClient.Companion Companion = new QsbkWebChomeClient.Companion();

    public final FixedOnReceivedTitle getFixedOnReceivedTitle() {
        return this.fixedOnReceivedTitle;
    }

    public final IWebViewCallback getMWebViewCallback() {
        return this.mWebViewCallback;
    }

    /**
     * The callback gets first refusal. Returning true means it has dealt with the dialog and its
     * result. Otherwise the platform default handles the alert.
     */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        boolean handled;
        IWebViewCallback iWebViewCallback = this.mWebViewCallback;
        if (iWebViewCallback != null) {
            handled = iWebViewCallback.onJsAlert(view, url, message, result);
        } else {
            handled = false;
        }
        if (!handled) {
            return super.onJsAlert(view, url, message, result);
        }
        return true;
    }

    /**
     * The callback returns a nullable Boolean, and a null result counts as not handled, the same
     * as false.
     */
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        Boolean bool;
        IWebViewCallback iWebViewCallback = this.mWebViewCallback;
        if (iWebViewCallback == null || (bool = iWebViewCallback.onJsBeforeUnload(view, url, message, result)) == null) {
            bool = false;
        }
        if (!bool) {
            return super.onJsBeforeUnload(view, url, message, result);
        }
        return true;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        boolean handled;
        IWebViewCallback iWebViewCallback = this.mWebViewCallback;
        if (iWebViewCallback != null) {
            handled = iWebViewCallback.onJsConfirm(view, url, message, result);
        } else {
            handled = false;
        }
        if (!handled) {
            return super.onJsConfirm(view, url, message, result);
        }
        return true;
    }

    /**
     * Returns true on every bridge path, whether it succeeds, is refused or fails, so the default
     * prompt dialog never appears for a bridge message. Null and non-bridge messages go to the
     * callback and then to the default. Each non-null message is logged, bridge or not.
     */
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        boolean handled;
        if (message != null) {
            LogUtils.d("onJsPrompt===>\n" + message);
            if (message.startsWith(PREFIX_JSPROMPT_CALL)) {
                // 只接受与当前页面同源的调用，其他来源(如第三方iframe)的调用直接取消
                if (view == null || !isSameOrigin(url, view.getUrl())) {
                    // Cancelling makes the page's prompt call finish without a value, and
                    // returning true stops any dialog from being shown.
                    if (result != null) {
                        result.cancel();
                    }
                    return true;
                }
                try {
                    // Removes the prefix, so a message of the prefix followed by a JSON object
                    // leaves just the JSON object for Gson.
                    String substring = message.substring(PREFIX_JSPROMPT_CALL.length());
                    JsCallNativeBean jsCallNativeBean = GsonUtils.fromJson(substring, JsCallNativeBean.class);
                    // A null parse result throws here and lands in the catch below, which cancels
                    // the prompt.
                    if (jsCallNativeBean == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    HashMap<String, Object> hashMap = new HashMap<>();
                    if (jsCallNativeBean.getArgs() == null) {
                        // The web view is added under the key "webview" as a WeakReference, so the
                        // argument map does not keep it alive. When the page sends its own args,
                        // that same map is changed in place, and any "webview" entry it carried is
                        // overwritten.
                        hashMap.put("webview", new WeakReference<>(view));
                    } else {
                        hashMap = jsCallNativeBean.getArgs();
                        if (hashMap == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        hashMap.put("webview", new WeakReference<>(view));
                    }
                    String callbackId = jsCallNativeBean.getCallbackId();
                    if (callbackId != null) {
                        hashMap.put(AndroidJavascriptInterface.CALLBACK, callbackId);
                    }
                    String eventId = jsCallNativeBean.getEventId();
                    if (eventId != null) {
                        hashMap.put(JsCallNativeBean.STAT_EVENT_ID_KEY, eventId);
                    }
                    // The result is confirmed only after the dispatcher returns. An exception from
                    // dispatch leads to a cancel instead.
                    AndroidJavascriptInterfaceKt.jsCallNativeTransition(jsCallNativeBean.getAction(), hashMap, null);
                    if (result != null) {
                        result.confirm();
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (result != null) {
                        result.cancel();
                    }
                    return true;
                }
            }
        }
        // Reached for null messages and for prompts without the bridge prefix.
        IWebViewCallback iWebViewCallback = this.mWebViewCallback;
        if (iWebViewCallback != null) {
            handled = iWebViewCallback.onJsPrompt(view, url, message, defaultValue, result);
        } else {
            handled = false;
        }
        if (!handled) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        return true;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        IWebViewCallback iWebViewCallback = this.mWebViewCallback;
        if (iWebViewCallback != null) {
            iWebViewCallback.onProgressChanged(view, newProgress);
        }
    }

    /**
     * The title helper is notified before the default handling and the callback see the new title.
     */
    public void onReceivedTitle(WebView view, String title) {
        if (fixedOnReceivedTitle != null) {
            fixedOnReceivedTitle.onReceivedTitle();
        }
        super.onReceivedTitle(view, title);
        IWebViewCallback iWebViewCallback = this.mWebViewCallback;
        if (iWebViewCallback != null) {
            iWebViewCallback.onReceivedTitle(view, title);
        }
    }

    /**
     * Two URLs match only when scheme, host and port are equal, and a null on either side never
     * matches. Uri.getPort gives -1 when no port is written, so the same host with and without an
     * explicit default port, such as 443, does not match.
     */
    private static boolean isSameOrigin(String url, String pageUrl) {
        if (url == null || pageUrl == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Uri pageUri = Uri.parse(pageUrl);
        return TextUtils.equals(uri.getScheme(), pageUri.getScheme())
                && TextUtils.equals(uri.getHost(), pageUri.getHost()) && uri.getPort() == pageUri.getPort();
    }

    public final void setFixedOnReceivedTitle(FixedOnReceivedTitle fixedOnReceivedTitle) {
        this.fixedOnReceivedTitle = fixedOnReceivedTitle;
    }

    public final void setMWebViewCallback(IWebViewCallback iWebViewCallback) {
        this.mWebViewCallback = iWebViewCallback;
    }

    public final static class Companion {

    }
}
