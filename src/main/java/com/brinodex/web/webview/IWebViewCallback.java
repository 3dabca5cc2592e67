/*
 * Lists the WebViewClient and WebChromeClient events that a page host can receive, as one
 * interface in which every method has a default. Each default forwards to a static method of the
 * same name in DefaultImpls, passing this as the first argument. Those bodies either do nothing or
 * return false, so an implementer overrides only the events it cares about and gets a neutral
 * answer for the rest.
 */
package com.brinodex.web.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface IWebViewCallback {

    /**
     * When a WebViewClient returns this value, false lets the WebView load the URL itself instead
     * of the app taking it over.
     */
    default boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return DefaultImpls.shouldOverrideUrlLoading(this, webView, url);
    }

    /**
     * The page-load events onPageStarted, onPageFinished and onLoadResource default to doing
     * nothing.
     */
    default void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        DefaultImpls.onPageStarted(this, webView, url, bitmap);
    }

    default void onPageFinished(WebView webView, String url) {
        DefaultImpls.onPageFinished(this, webView, url);
    }

    default void onLoadResource(WebView webView, String url) {
        DefaultImpls.onLoadResource(this, webView, url);
    }

    /**
     * WebChromeClient reports progress from 0 to 100; the default ignores it.
     */
    default void onProgressChanged(WebView webView, int newProgress) {
        DefaultImpls.onProgressChanged(this, webView, newProgress);
    }

    default void onReceivedTitle(WebView webView, String title) {
        DefaultImpls.onReceivedTitle(this, webView, title);
    }

    default void onReceivedIcon(WebView webView, Bitmap bitmap) {
        DefaultImpls.onReceivedIcon(this, webView, bitmap);
    }

    /**
     * The scales are boxed Float, so they can be null; an override must check before unboxing,
     * while the default never reads them.
     */
    default void onScaleChanged(WebView webView, Float oldScale, Float newScale) {
        DefaultImpls.onScaleChanged(this, webView, oldScale, newScale);
    }

    /**
     * onJsAlert, onJsPrompt and onJsConfirm default to false; in WebChromeClient terms that means
     * the app did not handle the dialog, so the WebView shows its own and completes the JsResult.
     */
    default boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        return DefaultImpls.onJsAlert(this, webView, url, message, jsResult);
    }

    default boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        return DefaultImpls.onJsPrompt(this, webView, url, message, defaultValue, jsPromptResult);
    }

    /**
     * Load failures arrive here and HTTP error statuses through onReceivedHttpError; both defaults
     * ignore them.
     */
    default void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        DefaultImpls.onReceivedError(this, webView, webResourceRequest, webResourceError);
    }

    default void onRequestFocus(WebView webView) {
        DefaultImpls.onRequestFocus(this, webView);
    }

    /**
     * This WebResourceRequest overload is a separate default, so overriding only the String form
     * leaves this one returning false.
     */
    default boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return DefaultImpls.shouldOverrideUrlLoading(this, webView, webResourceRequest);
    }

    /**
     * The page's request to close the window is ignored unless this is overridden.
     */
    default void onCloseWindow(WebView webView) {
        DefaultImpls.onCloseWindow(this, webView);
    }

    default boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        return DefaultImpls.onJsConfirm(this, webView, url, message, jsResult);
    }

    default void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        DefaultImpls.onReceivedHttpError(this, webView, webResourceRequest, webResourceResponse);
    }

    default void onPageCommitVisible(WebView webView, String url) {
        DefaultImpls.onPageCommitVisible(this, webView, url);
    }

    /**
     * Unlike the other hooks this returns a boxed Boolean; the default gives FALSE through
     * autoboxing, never null, but an override could return null.
     */
    default Boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
        return DefaultImpls.onJsBeforeUnload(this, webView, url, message, jsResult);
    }

    default void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
        DefaultImpls.onReceivedTouchIconUrl(this, webView, url, precomposed);
    }

    /**
     * The default returns false and calls neither proceed nor cancel on the SslErrorHandler; the
     * outcome is left to whatever code reads this result.
     */
    default boolean onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        return DefaultImpls.onReceivedSslError(this, webView, sslErrorHandler, sslError);
    }

    /**
     * Every default method above forwards to one of these static bodies, which take the callback
     * as an explicit first parameter and never use it. Each body is empty or returns false, so the
     * defaults have no side effects.
     */
    public static final class DefaultImpls {
        public static boolean shouldOverrideUrlLoading(IWebViewCallback webViewCallback, WebView webView, String url) {
            return false;
        }

        public static void onPageStarted(IWebViewCallback webViewCallback, WebView webView, String url, Bitmap bitmap) { }

        public static void onPageFinished(IWebViewCallback webViewCallback, WebView webView, String url) { }

        public static void onLoadResource(IWebViewCallback webViewCallback, WebView webView, String url) { }

        public static void onProgressChanged(IWebViewCallback webViewCallback, WebView webView, int newProgress) { }

        public static void onReceivedTitle(IWebViewCallback webViewCallback, WebView webView, String title) { }

        public static void onReceivedIcon(IWebViewCallback webViewCallback, WebView webView, Bitmap bitmap) { }

        public static void onScaleChanged(IWebViewCallback webViewCallback, WebView webView, Float oldScale, Float newScale) { }

        public static boolean onJsAlert(IWebViewCallback webViewCallback, WebView webView, String url, String message, JsResult jsResult) {
            return false;
        }

        public static boolean onJsPrompt(IWebViewCallback webViewCallback, WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
            return false;
        }

        public static void onReceivedError(IWebViewCallback webViewCallback, WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) { }

        public static void onRequestFocus(IWebViewCallback webViewCallback, WebView webView) { }

        public static boolean shouldOverrideUrlLoading(IWebViewCallback webViewCallback, WebView webView, WebResourceRequest webResourceRequest) {
            return false;
        }

        public static void onCloseWindow(IWebViewCallback webViewCallback, WebView webView) { }

        public static boolean onJsConfirm(IWebViewCallback webViewCallback, WebView webView, String url, String message, JsResult jsResult) {
            return false;
        }

        public static void onReceivedHttpError(IWebViewCallback webViewCallback, WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) { }

        public static void onPageCommitVisible(IWebViewCallback webViewCallback, WebView webView, String url) { }

        public static Boolean onJsBeforeUnload(IWebViewCallback webViewCallback, WebView webView, String url, String message, JsResult jsResult) {
            return false;
        }

        public static void onReceivedTouchIconUrl(IWebViewCallback webViewCallback, WebView webView, String url, boolean precomposed) { }

        public static boolean onReceivedSslError(IWebViewCallback webViewCallback, WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            return false;
        }
    }
}
