/*
 * Opens the page named by the url query parameter of the launching intent's data URI in an
 * IndicatorWebView, with a title bar above it. A non-blank title parameter fixes the bar's text;
 * otherwise each page title the web view reports is copied into it through the callback set in
 * init. Back presses, from the system or the back icon, first go through the web view's back(),
 * and only leave the activity when it returns false. Missing data, url or web view ends the
 * activity with finish().
 */
package com.brinodex.cat.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinodex.cat.R;
import com.brinodex.common.base.BaseActivity;
import com.brinodex.common.utils.StringUtils;
import com.brinodex.web.webview.IWebViewCallback;
import com.brinodex.web.webview.IndicatorWebView;
import com.brinodex.web.webview.QsbkWebView;

public final class BrowseWebActivity extends BaseActivity {
    /**
     * Set once a non-blank title parameter is applied, so later page titles from onReceivedTitle
     * never overwrite it.
     */
    public boolean showConstomTitle;

    @Override
    public int getContentViewId() {
        return R.layout.activity_browse_web;
    }

    /**
     * finish() only schedules the close and does not return, so the title and callback setup below
     * still run even when the activity is finishing.
     */
    @Override
    public void init(Bundle bundle) {
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            // getQueryParameter decodes the value, so a percent-encoded url parameter is loaded in
            // decoded form.
            String url = data.getQueryParameter("url");
            if (url != null) {
                IndicatorWebView iWebView = findViewById(R.id.browse_web_view);
                // Tracks whether a page was handed to the web view; either a missing view or a
                // missing inner web view closes the activity.
                boolean loaded = false;
                if (iWebView != null) {
                    QsbkWebView qsbkWebView = iWebView.getSalamWebView();
                    if (qsbkWebView != null) {
                        qsbkWebView.loadUrl(url);
                        loaded = true;
                    }
                }
                if (!loaded) {
                    finish();
                }
            } else {
                finish();
            }
            String title = data.getQueryParameter("title");
            // Blank or absent titles leave showConstomTitle false so the page's own title is used
            // instead.
            if (StringUtils.isNotBlank(title)) {
                showConstomTitle = true;
                TextView textView = findViewById(R.id.tv_title);
                if (textView != null) {
                    textView.setText(title);
                }
            }
        } else {
            finish();
        }
        // Looked up again because this block runs whether or not the url branch found the view.
        IndicatorWebView mWebView = findViewById(R.id.browse_web_view);
        if (mWebView != null) {

            QsbkWebView salamWebView = mWebView.getSalamWebView();

            if (salamWebView != null) {
                // Every callback forwards to IWebViewCallback.DefaultImpls with this callback as
                // the receiver, and only onReceivedTitle adds behaviour. The callback is installed
                // only when the inner web view exists.
                mWebView.setWebViewCallback(new IWebViewCallback() {
                    @Override
                    public void onCloseWindow(WebView webView) {
                        // Calling DefaultImpls runs the interface's default body for this event;
                        // the same pattern repeats for each override below.
                        IWebViewCallback.DefaultImpls.onCloseWindow(this, webView);
                    }

                    @Override
                    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                        return IWebViewCallback.DefaultImpls.onJsAlert(this, webView, url, message, result);
                    }

                    @Override
                    public Boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult result) {
                        return IWebViewCallback.DefaultImpls.onJsBeforeUnload(this, webView, url, message, result);
                    }

                    @Override
                    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
                        return IWebViewCallback.DefaultImpls.onJsConfirm(this, webView, url, message, result);
                    }

                    @Override
                    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue,
                            JsPromptResult result) {
                        return IWebViewCallback.DefaultImpls.onJsPrompt(this, webView, url, message, defaultValue,
                                result);
                    }

                    @Override
                    public void onLoadResource(WebView webView, String url) {
                        IWebViewCallback.DefaultImpls.onLoadResource(this, webView, url);
                    }

                    @Override
                    public void onPageCommitVisible(WebView webView, String url) {
                        IWebViewCallback.DefaultImpls.onPageCommitVisible(this, webView, url);
                    }

                    @Override
                    public void onPageFinished(WebView webView, String url) {
                        IWebViewCallback.DefaultImpls.onPageFinished(this, webView, url);
                    }

                    @Override
                    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                        IWebViewCallback.DefaultImpls.onPageStarted(this, webView, url, favicon);
                    }

                    @Override
                    public void onProgressChanged(WebView webView, int newProgress) {
                        IWebViewCallback.DefaultImpls.onProgressChanged(this, webView, newProgress);
                    }

                    @Override
                    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                        IWebViewCallback.DefaultImpls.onReceivedError(this, webView, request, error);
                    }

                    @Override
                    public void onReceivedHttpError(WebView webView, WebResourceRequest request,
                            WebResourceResponse errorResponse) {
                        IWebViewCallback.DefaultImpls.onReceivedHttpError(this, webView, request, errorResponse);
                    }

                    @Override
                    public void onReceivedIcon(WebView webView, Bitmap icon) {
                        IWebViewCallback.DefaultImpls.onReceivedIcon(this, webView, icon);
                    }

                    @Override
                    public boolean onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                        // SSL errors are left entirely to the default handler; this screen adds no
                        // decision of its own.
                        return IWebViewCallback.DefaultImpls.onReceivedSslError(this, webView, handler, error);
                    }

                    @Override
                    public void onReceivedTitle(WebView webView, String title) {
                        IWebViewCallback.DefaultImpls.onReceivedTitle(this, webView, title);
                        // Skipped when the intent gave a title; a null page title is shown as an
                        // empty string.
                        if (!showConstomTitle) {
                            TextView textView = findViewById(R.id.tv_title);
                            if (textView != null) {
                                if (title == null) {
                                    title = "";
                                }
                                textView.setText(title);
                            }
                        }
                    }

                    @Override
                    public void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
                        IWebViewCallback.DefaultImpls.onReceivedTouchIconUrl(this, webView, url, precomposed);
                    }

                    @Override
                    public void onRequestFocus(WebView webView) {
                        IWebViewCallback.DefaultImpls.onRequestFocus(this, webView);
                    }

                    @Override
                    public void onScaleChanged(WebView webView, Float oldScale, Float newScale) {
                        IWebViewCallback.DefaultImpls.onScaleChanged(this, webView, oldScale, newScale);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                        // Both URL-override variants keep the default decision, so link handling
                        // is whatever DefaultImpls returns.
                        return IWebViewCallback.DefaultImpls.shouldOverrideUrlLoading(this, webView, request);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        return IWebViewCallback.DefaultImpls.shouldOverrideUrlLoading(this, webView, url);
                    }
                });
            }
        }
        // A missing back icon just means no click handler; the icon routes through onBackPressed
        // only while the web view is still present.
        ImageView imageView = findViewById(R.id.iv_back);
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    IndicatorWebView indicatorWebView = findViewById(R.id.browse_web_view);
                    if (indicatorWebView != null) {
                        // The lookup result is only used as a presence check; navigation is left
                        // to onBackPressed.
                        onBackPressed();
                    }
                }
            });
        }
    }

    /**
     * Does nothing at all when the web view or its inner view is missing, so the system back key
     * cannot leave the activity in that state.
     */
    @Override
    public void onBackPressed() {
        IndicatorWebView iWebView = findViewById(R.id.browse_web_view);
        if (iWebView != null) {
            QsbkWebView salamWebView = iWebView.getSalamWebView();
            // back() runs first; only when it returns false does the activity's default back
            // handling close the screen.
            if (salamWebView != null && !salamWebView.back()) {
                super.onBackPressed();
            }
        }
    }
}
