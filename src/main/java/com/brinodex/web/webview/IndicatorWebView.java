/*
 * Hosts a QsbkWebView beneath a progress indicator in a vertical LinearLayout, and turns the
 * page-load progress into indicator updates. initView creates the web view and installs an
 * IWebViewCallbackDelegate on it. setIndicatorLayout then adds both children. Every WebView event
 * passes through the delegate to the callback it wraps. Progress events drive the indicator first
 * and are then forwarded to the webViewCallback field. setWebViewCallback swaps in a new delegate
 * around the caller's callback. onDestroy passes the lifecycle end on to the web view.
 */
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

/**
 * Of the lifecycle hooks, only onDestroy does any work; the others are empty.
 */
public final class IndicatorWebView extends LinearLayout implements DefaultLifecycleObserver {
    public static final String TAG = "IndicatorWebView.kt";
    /**
     * Created in initView, but setSalamWebView can replace it with null, so each use checks for
     * null first.
     */
    public QsbkWebView salamWebView;
    /**
     * Becomes the first child in setIndicatorLayout. The delegate reads it through
     * getIndicatorLayout on every progress event and skips the update when it is null.
     */
    public BaseIndicatorView indicatorLayout;
    /**
     * The caller's callback, set only through setWebViewCallback. It is still null while the
     * constructor runs. The delegate reads it to forward progress events.
     */
    public IWebViewCallback webViewCallback;

    public static final Companion Companion = new Companion();

    /**
     * Passes each event straight to the wrapped callback, except onProgressChanged, which updates
     * this view's indicator. It is an inner class so that it can reach IndicatorWebView.this for
     * the indicator and the outer callback.
     */
    public final class IWebViewCallbackDelegate implements IWebViewCallback {
        public final IWebViewCallback callback;

        /**
         * A null callback is rejected: the Kotlin null check throws, so the following throw null
         * never runs.
         */
        public IWebViewCallbackDelegate(IWebViewCallback webviewCallback) {
            if (webviewCallback != null) {
                this.callback = webviewCallback;

            } else {
                Intrinsics.checkNotNullParameter(webviewCallback, "webviewCallback");
                throw null;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return callback.shouldOverrideUrlLoading(webView, url);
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
            // Progress is split into bands. 0 resets the bar, 1 to 10 shows it, 11 to 94 only
            // moves it, and anything else moves it and then hides it. For example, a load
            // reporting 0, 5, 50 and then 100 resets, shows, sets 50, and finally sets 100 and
            // hides.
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
                    indicatorLayout.hide();
                }
            }

            /**
             * 兼容webViewCallback的 onProgressChanged
             */
            IWebViewCallback webViewCallBack = IndicatorWebView.this.getWebViewCallback();
            // Progress goes to the outer webViewCallback field, not to this.callback. For the
            // fallback delegate built in initView the field is null, so nothing is forwarded.
            // After setWebViewCallback both refer to the same object, so the caller gets the event
            // once.
            if (webViewCallBack != null) {
                webViewCallBack.onProgressChanged(view, newProgress);
            }




        }

        @Override
        public void onScaleChanged(WebView webView, Float oldScale, Float newScale) {
            callback.onScaleChanged(webView, oldScale, newScale);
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
        public void onLoadResource(WebView webView, String url) {
            callback.onLoadResource(webView, url);
        }

        public void onReceivedTitle(WebView view, String title) {
            callback.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
            callback.onReceivedTouchIconUrl(webView, url, precomposed);
        }

        @Override
        public boolean onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            return callback.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    /**
     * Chains to the three-argument constructor with no attributes and default style 0, so initView
     * runs for every constructor.
     */
    public IndicatorWebView(Context context) {
        this(context,null);
    }

    public IndicatorWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs after super, so getContext is available for creating the web view and the
     * indicator.
     */
    public IndicatorWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Applies MATCH_PARENT in both directions each time the web view is about to be added, so it
     * fills the space below the indicator. The return value is null if salamWebView was cleared.
     */
    private final QsbkWebView getWebView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (salamWebView != null) {
            salamWebView.setLayoutParams(layoutParams);
        }
        return this.salamWebView;
    }

    /**
     * The order of steps matters. The web view must exist before setIndicatorLayout, because that
     * call adds getWebView as the second child.
     */
    private final void initView() {
        setOrientation(LinearLayout.VERTICAL);

        salamWebView = new QsbkWebView(getContext());


        // No setter can have run yet inside the constructor, so webViewCallback is null here and
        // the fallback branch is the one taken. Its anonymous callback only applies the interface
        // defaults, while the delegate around it still drives the indicator.
        salamWebView.setMWebViewCallback(
                webViewCallback != null
                        ? new IWebViewCallbackDelegate(webViewCallback)
                        : new IWebViewCallbackDelegate(
                                // Fallback callback that only applies the interface defaults
                                new IWebViewCallback() {
                                    @Override
                                    public void onPageCommitVisible(WebView webView, String url) {
                                        IWebViewCallback.DefaultImpls.onPageCommitVisible(this, webView, url);
                                    }

                                    @Override
                                    public Boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
                                        return IWebViewCallback.DefaultImpls.onJsBeforeUnload(this, webView, url, message, jsResult);
                                    }

                                    @Override
                                    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
                                        return IWebViewCallback.DefaultImpls.onJsPrompt(this, webView, url, message, defaultValue, jsPromptResult);
                                    }

                                    @Override
                                    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
                                        return IWebViewCallback.DefaultImpls.onJsConfirm(this, webView, url, message, jsResult);
                                    }

                                    @Override
                                    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                                        return IWebViewCallback.DefaultImpls.onJsAlert(this, webView, url, message, jsResult);
                                    }

                                    @Override
                                    public void onPageFinished(WebView webView, String url) {
                                        IWebViewCallback.DefaultImpls.onPageFinished(this, webView, url);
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
                                    public void onScaleChanged(WebView webView, Float oldScale, Float newScale) {
                                        IWebViewCallback.DefaultImpls.onScaleChanged(this, webView, oldScale, newScale);
                                    }

                                    @Override
                                    public void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
                                        IWebViewCallback.DefaultImpls.onReceivedTouchIconUrl(this, webView, url, precomposed);
                                    }

                                    @Override
                                    public void onLoadResource(WebView webView, String url) {
                                        IWebViewCallback.DefaultImpls.onLoadResource(this, webView, url);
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

        // Besides picking the default indicator, this call is what first adds the indicator and
        // the web view to the layout.
        setIndicatorLayout(new DefalutCoolIndicatorLayout(getContext()));
    }



    /**
     * Called by the delegate on every progress event, so a replacement set through
     * setIndicatorLayout takes effect for the next event.
     */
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

    /**
     * A null owner is rejected by the Kotlin null check. Otherwise the owner is passed on to the
     * web view's own onDestroy when a web view is present.
     */
    public void onDestroy(LifecycleOwner owner) {
        if (owner != null) {
            if (salamWebView != null) {
                salamWebView.onDestroy(owner);
            }
            return;
        }
        Intrinsics.checkNotNullParameter(owner, "owner");
        throw null;
    }

    /**
     * Clears every child and re-adds the indicator first and the web view second, keeping the
     * indicator above the page. Calling it again swaps the indicator without adding the web view
     * twice.
     */
    public final void setIndicatorLayout(BaseIndicatorView indicatorLayout) {
        this.indicatorLayout = indicatorLayout;
        removeAllViews();
        addView(indicatorLayout);
        addView(getWebView());
    }

    /**
     * Only replaces the field. The view already in the layout and the delegate installed on it
     * stay unchanged until setIndicatorLayout and setWebViewCallback run again.
     */
    public final void setSalamWebView(QsbkWebView qsbkWebView) {
        this.salamWebView = qsbkWebView;
    }

    /**
     * A non-null callback is wrapped in a fresh delegate so the indicator keeps working. Passing
     * null only clears the field: the delegate already installed keeps forwarding to its own
     * callback, but stops forwarding progress, because that path reads this field.
     */
    public final void setWebViewCallback(IWebViewCallback webViewCallback) {
        this.webViewCallback = webViewCallback;
        if (webViewCallback != null) {
            if (salamWebView != null) {
                salamWebView.setMWebViewCallback(new IWebViewCallbackDelegate(webViewCallback));
            }
        }
    }

    public final static class Companion {

    }
}
