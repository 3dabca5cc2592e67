/*
 * Extends WebViewClient so that navigation, page lifecycle, error and SSL events are offered to an
 * IWebViewCallback and to a FixedOnReceivedTitle helper. In the decision methods, the callback's
 * true return ends handling; otherwise the WebViewClient default runs. The notification methods
 * run the default first and then inform the callback.
 */
package com.brinodex.web.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Description WebViewClient 的拓展类
 *
 */
public final class QsbkWebViewClient extends WebViewClient {
    public IWebViewCallback mWebViewCallback;
    public FixedOnReceivedTitle fixedOnReceivedTitle;

    /**
     * Always returns false, so the String overload always moves on to the callback.
     */
    private final boolean handleUrl(WebView view, String url) {
        return false;
    }

    public final FixedOnReceivedTitle getFixedOnReceivedTitle() {
        return this.fixedOnReceivedTitle;
    }

    public final IWebViewCallback getMWebViewCallback() {
        return this.mWebViewCallback;
    }

    /**
     * WebResourceRequest exists from API 21. Below that, the callback is skipped and the default
     * decides.
     */
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        boolean handled;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            IWebViewCallback iWebViewCallback = this.mWebViewCallback;
            if (iWebViewCallback != null) {
                handled = iWebViewCallback.shouldOverrideUrlLoading(view, request);
            } else {
                handled = false;
            }
            if (handled) {
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled;
        if (handleUrl(view, url)) {
            return true;
        }
        IWebViewCallback iWebViewCallback = this.mWebViewCallback;
        if (iWebViewCallback != null) {
            handled = iWebViewCallback.shouldOverrideUrlLoading(view, url);
        } else {
            handled = false;
        }
        if (handled) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }


    /**
     * The default runs before the callback sees the error.
     */
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        IWebViewCallback iWebViewCallback = this.mWebViewCallback;
        if (iWebViewCallback != null) {
            iWebViewCallback.onReceivedError(view, request, error);
        }
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        IWebViewCallback iWebViewCallback = this.mWebViewCallback;
        if (iWebViewCallback != null) {
            iWebViewCallback.onReceivedHttpError(view, request, errorResponse);
        }
    }

    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        IWebViewCallback iWebViewCallback = this.mWebViewCallback;
        if (iWebViewCallback != null) {
            iWebViewCallback.onPageCommitVisible(view, url);
        }
    }

    /**
     * The callback hears about the finished page before the title helper gets the view.
     */
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        IWebViewCallback iWebViewCallback = this.mWebViewCallback;
        if (iWebViewCallback != null) {
            iWebViewCallback.onPageFinished(view, url);
        }
        if (fixedOnReceivedTitle != null) {
            fixedOnReceivedTitle.onPageFinished(view);
        }
    }

    /**
     * As in onPageFinished, the callback is notified before the title helper.
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        IWebViewCallback iWebViewCallback = this.mWebViewCallback;
        if (iWebViewCallback != null) {
            iWebViewCallback.onPageStarted(view, url, favicon);
        }
        if (fixedOnReceivedTitle != null) {
            fixedOnReceivedTitle.onPageStarted();
        }
    }

    /**
     * When the callback returns false, or no callback is set, the WebViewClient default runs, and
     * by default it cancels the load. A callback returning true takes over the SslErrorHandler
     * decision.
     */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        boolean handled;
        IWebViewCallback iWebViewCallback = this.mWebViewCallback;
        if (iWebViewCallback != null) {
            handled = iWebViewCallback.onReceivedSslError(view, handler, error);
        } else {
            handled = false;
        }
        if (!handled) {
            super.onReceivedSslError(view, handler, error);
        }
    }
    public final void setFixedOnReceivedTitle(FixedOnReceivedTitle fixedOnReceivedTitle) {
        this.fixedOnReceivedTitle = fixedOnReceivedTitle;
    }

    public final void setMWebViewCallback(IWebViewCallback iWebViewCallback) {
        this.mWebViewCallback = iWebViewCallback;
    }
}
