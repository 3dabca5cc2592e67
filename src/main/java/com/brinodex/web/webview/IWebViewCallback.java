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

/**
 * Hooks for WebView page, resource, dialog and error events. DefaultImpls gives a default body for
 * each one.
 */
public interface IWebViewCallback {

    /**
     * There are two overloads, one taking a URL string and one taking a WebResourceRequest. An
     * implementer that overrides only one leaves the other returning false when it delegates.
     */
    boolean shouldOverrideUrlLoading(WebView webView, String url);

    void onPageStarted(WebView webView, String url, Bitmap bitmap);

    void onPageFinished(WebView webView, String url);

    void onLoadResource(WebView webView, String url);

    void onProgressChanged(WebView webView, int newProgress);

    void onReceivedTitle(WebView webView, String title);

    void onReceivedIcon(WebView webView, Bitmap bitmap);

    void onScaleChanged(WebView webView, Float f1, Float f2);

    boolean onJsAlert(WebView webView, String s1, String s2, JsResult jsResult);

    boolean onJsPrompt(WebView webView, String s1, String s2, String s3, JsPromptResult jsPromptResult);

    void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError);

    void onRequestFocus(WebView webView);

    boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest);

    void onCloseWindow(WebView webView);

    boolean onJsConfirm(WebView webView, String s1, String s2, JsResult jsResult);

    void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse);

    void onPageCommitVisible(WebView webView, String url);

    /**
     * Unlike the other Js* hooks, this one returns a boxed Boolean, so an implementation can
     * return null.
     */
    Boolean onJsBeforeUnload(WebView webView, String s1, String s2, JsResult jsResult);

    void onReceivedTouchIconUrl(WebView webView, String s1, boolean s2);

    boolean onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError);

    /**
     * Every boolean default returns false, and every void default does nothing. The first argument
     * is the implementing instance, and none of the bodies use it.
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

        public static void onScaleChanged(IWebViewCallback webViewCallback, WebView webView, Float f1, Float f2) { }

        public static boolean onJsAlert(IWebViewCallback webViewCallback, WebView webView, String s1, String s2, JsResult jsResult) {
            return false;
        }

        public static boolean onJsPrompt(IWebViewCallback webViewCallback, WebView webView, String s1, String s2, String s3, JsPromptResult jsPromptResult) {
            return false;
        }

        public static void onReceivedError(IWebViewCallback webViewCallback, WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) { }

        public static void onRequestFocus(IWebViewCallback webViewCallback, WebView webView) { }

        public static boolean shouldOverrideUrlLoading(IWebViewCallback webViewCallback, WebView webView, WebResourceRequest webResourceRequest) {
            return false;
        }

        public static void onCloseWindow(IWebViewCallback webViewCallback, WebView webView) { }

        public static boolean onJsConfirm(IWebViewCallback webViewCallback, WebView webView, String s1, String s2, JsResult jsResult) {
            return false;
        }

        public static void onReceivedHttpError(IWebViewCallback webViewCallback, WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) { }

        public static void onPageCommitVisible(IWebViewCallback webViewCallback, WebView webView, String url) { }

        public static Boolean onJsBeforeUnload(IWebViewCallback webViewCallback, WebView webView, String s1, String s2, JsResult jsResult) {
            return false;
        }

        public static void onReceivedTouchIconUrl(IWebViewCallback webViewCallback, WebView webView, String s1, boolean s2) { }

        /**
         * The default returns false without calling proceed or cancel on sslErrorHandler.
         */
        public static boolean onReceivedSslError(IWebViewCallback webViewCallback, WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            return false;
        }
    }
}
