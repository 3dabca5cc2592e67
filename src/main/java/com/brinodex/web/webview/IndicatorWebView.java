package com.brinodex.web.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.brinodex.web.webview.indicator.BaseIndicatorView;
import com.brinodex.web.webview.indicator.DefalutCoolIndicatorLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class IndicatorWebView extends LinearLayout implements DefaultLifecycleObserver {
    public static final String TAG = "IndicatorWebView.kt";
    public QsbkWebView salamWebView;
    public BaseIndicatorView indicatorLayout;
    public IWebViewCallback webViewCallback;

    public static final Companion Companion = new Companion();

    public final class IWebViewCallbackDelegate implements IWebViewCallback {
        public final IWebViewCallback callback;

        public IWebViewCallbackDelegate(IWebViewCallback webviewCallback) {
            if (webviewCallback != null) {
                this.callback = webviewCallback;

            } else {
                Intrinsics.checkNotNullParameter(webviewCallback, "webviewCallback");
                throw null;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            return callback.shouldOverrideUrlLoading(webView, str);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            callback.onPageCommitVisible(view,url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            callback.onPageStarted(view, url, favicon);

        }

        public void onPageFinished(WebView view, String url) {
            callback.onPageFinished(view, url);
        }


        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return callback.onJsPrompt(view, url, message, defaultValue, result);
        }

        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return callback.onJsConfirm(view, url, message, result);
        }

        public Boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return callback.onJsBeforeUnload(view, url, message, result);
        }

        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return callback.onJsAlert(view, url, message, result);
        }

        public void onProgressChanged(WebView view, int newProgress) {
            IWebViewCallback.DefaultImpls.onProgressChanged(this, view, newProgress);
            if (newProgress == 0) {
                BaseIndicatorView indicatorLayout = IndicatorWebView.this.getIndicatorLayout();
                if (indicatorLayout != null) {
                    indicatorLayout.reset();
                }
            } else if (1 <= newProgress && 10 >= newProgress) {
                BaseIndicatorView indicatorLayout = IndicatorWebView.this.getIndicatorLayout();
                if (indicatorLayout != null) {
                    indicatorLayout.show();
                }
            } else if (11 <= newProgress && 94 >= newProgress) {
                BaseIndicatorView indicatorLayout = IndicatorWebView.this.getIndicatorLayout();
                if (indicatorLayout != null) {
                    indicatorLayout.setProgress(newProgress);
                }
            } else {
                BaseIndicatorView indicatorLayout = IndicatorWebView.this.getIndicatorLayout();
                if (indicatorLayout != null) {
                    indicatorLayout.setProgress(newProgress);
                }
                BaseIndicatorView indicatorLayout2 = IndicatorWebView.this.getIndicatorLayout();
                if (indicatorLayout2 != null) {
                    indicatorLayout2.hide();
                }
            }

            /**
             * 兼容webViewCallback的 onProgressChanged
             */
            IWebViewCallback webViewCallBack = IndicatorWebView.this.getWebViewCallback();
            if (webViewCallBack != null) {
                webViewCallBack.onProgressChanged(view, newProgress);
            }




        }

        @Override
        public void onScaleChanged(WebView webView, Float f2, Float f3) {
            callback.onScaleChanged(webView, f2, f3);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return callback.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            callback.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            callback.onReceivedError(view, request, error);
        }

        @Override
        public void onRequestFocus(WebView webView) {
            callback.onRequestFocus(webView);
        }

        @Override
        public void onCloseWindow(WebView webView) {
            callback.onCloseWindow(webView);
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            callback.onReceivedIcon(webView, bitmap);
        }

        @Override
        public void onLoadResource(WebView webView, String str) {
            callback.onLoadResource(webView, str);
        }

        public void onReceivedTitle(WebView view, String title) {
            callback.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView webView, String str, boolean z) {
            callback.onReceivedTouchIconUrl(webView, str, z);
        }

        @Override
        public boolean onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            return callback.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    public IndicatorWebView(Context context) {
        this(context,null);
    }

    public IndicatorWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private final QsbkWebView getWebView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        QsbkWebView qsbkWebView = this.salamWebView;
        if (qsbkWebView != null) {
            qsbkWebView.setLayoutParams(layoutParams);
        }
        return this.salamWebView;
    }

    private final void initView() {
        setOrientation(LinearLayout.VERTICAL);

        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        salamWebView = new QsbkWebView(context);


        salamWebView.setMWebViewCallback(
                webViewCallback != null
                        ? new IWebViewCallbackDelegate(webViewCallback)
                        : new IWebViewCallbackDelegate(
                                // Fallback callback that only applies the interface defaults
                                new IWebViewCallback() {
                                    @Override
                                    public void onPageCommitVisible(WebView webView, String str) {
                                        IWebViewCallback.DefaultImpls.onPageCommitVisible(this, webView, str);
                                    }

                                    @Override
                                    public Boolean onJsBeforeUnload(WebView webView, String str, String str2, JsResult jsResult) {
                                        return IWebViewCallback.DefaultImpls.onJsBeforeUnload(this, webView, str, str2, jsResult);
                                    }

                                    @Override
                                    public boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
                                        return IWebViewCallback.DefaultImpls.onJsPrompt(this, webView, str, str2, str3, jsPromptResult);
                                    }

                                    @Override
                                    public boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult) {
                                        return IWebViewCallback.DefaultImpls.onJsConfirm(this, webView, str, str2, jsResult);
                                    }

                                    @Override
                                    public boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
                                        return IWebViewCallback.DefaultImpls.onJsAlert(this, webView, str, str2, jsResult);
                                    }

                                    @Override
                                    public void onPageFinished(WebView webView, String str) {
                                        IWebViewCallback.DefaultImpls.onPageFinished(this, webView, str);
                                    }

                                    @Override
                                    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                                        IWebViewCallback.DefaultImpls.onPageStarted(this, webView, url, bitmap);
                                    }

                                    @Override
                                    public void onProgressChanged(WebView view, int newProgress) {
                                        IWebViewCallback.DefaultImpls.onProgressChanged(this, view, newProgress);
                                    }

                                    @Override
                                    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                                        IWebViewCallback.DefaultImpls.onReceivedError(this, webView, webResourceRequest, webResourceError);
                                    }

                                    @Override
                                    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                                        IWebViewCallback.DefaultImpls.onReceivedHttpError(this, webView, webResourceRequest, webResourceResponse);
                                    }

                                    @Override
                                    public void onScaleChanged(WebView webView, Float f2, Float f3) {
                                        IWebViewCallback.DefaultImpls.onScaleChanged(this, webView, f2, f3);
                                    }

                                    @Override
                                    public void onReceivedTouchIconUrl(WebView webView, String str, boolean z) {
                                        IWebViewCallback.DefaultImpls.onReceivedTouchIconUrl(this, webView, str, z);
                                    }

                                    @Override
                                    public void onLoadResource(WebView webView, String str) {
                                        IWebViewCallback.DefaultImpls.onLoadResource(this, webView, str);
                                    }

                                    @Override
                                    public boolean onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                                        return IWebViewCallback.DefaultImpls.onReceivedSslError(this, webView, sslErrorHandler, sslError);
                                    }

                                    @Override
                                    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
                                        IWebViewCallback.DefaultImpls.onReceivedIcon(this, webView, bitmap);
                                    }

                                    @Override
                                    public void onReceivedTitle(WebView view, String title) {
                                        IWebViewCallback.DefaultImpls.onReceivedTitle(this, view, title);
                                    }

                                    @Override
                                    public void onRequestFocus(WebView webView) {
                                        IWebViewCallback.DefaultImpls.onRequestFocus(this, webView);
                                    }

                                    @Override
                                    public void onCloseWindow(WebView webView) {
                                        IWebViewCallback.DefaultImpls.onCloseWindow(this, webView);
                                    }

                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                                        return IWebViewCallback.DefaultImpls.shouldOverrideUrlLoading(this, webView, request);
                                    }

                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                                        return IWebViewCallback.DefaultImpls.shouldOverrideUrlLoading(this, webView, url);
                                    }


                                }


                        )
        );

        setIndicatorLayout(new DefalutCoolIndicatorLayout(getContext()));
    }



    public final BaseIndicatorView getIndicatorLayout() {
        return this.indicatorLayout;
    }

    public final QsbkWebView getSalamWebView() {
        return this.salamWebView;
    }

    public final IWebViewCallback getWebViewCallback() {
        return this.webViewCallback;
    }

    public void onCreate(LifecycleOwner owner) {
    }

    public void onStart(LifecycleOwner owner) {
    }

    public void onResume(LifecycleOwner owner) {
    }

    public void onPause(LifecycleOwner owner) {
    }

    public void onStop(LifecycleOwner owner) {
    }

    public void onDestroy(LifecycleOwner owner) {
        if (owner != null) {
            QsbkWebView qsbkWebView = this.salamWebView;
            if (qsbkWebView != null) {
                qsbkWebView.onDestroy(owner);
                return;
            }
            return;
        }
        Intrinsics.checkNotNullParameter(owner, "owner");
        throw null;
    }

    public final void setIndicatorLayout(BaseIndicatorView indicatorLayout2) {
        this.indicatorLayout = indicatorLayout2;
        removeAllViews();
        addView(indicatorLayout2);
        addView(getWebView());
    }

    public final void setSalamWebView(QsbkWebView qsbkWebView) {
        this.salamWebView = qsbkWebView;
    }

    public final void setWebViewCallback(IWebViewCallback webViewCallback2) {
        this.webViewCallback = webViewCallback2;
        if (webViewCallback2 != null) {
            QsbkWebView qsbkWebView = this.salamWebView;
            if (qsbkWebView != null) {
                qsbkWebView.setMWebViewCallback(new IWebViewCallbackDelegate(webViewCallback2));
            }
        }
    }

    public final static class Companion {

    }
}
