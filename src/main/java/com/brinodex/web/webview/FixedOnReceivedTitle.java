/*
 * Tracks title state for each load. onPageStarted clears the flag and onReceivedTitle sets it.
 * onPageFinished forwards view.getTitle() to the chrome client only while the flag is still clear.
 * onPageStarted must be called at the start of each load, or a flag left from the previous load
 * blocks the replay.
 */
package com.brinodex.web.webview;

import android.webkit.WebView;

/**
 * 有的 WebView 在后退等情况下不回调 onReceivedTitle：页面加载完成时若本次加载未收到标题，
 * 用 WebView 当前标题补发一次
 */
public final class FixedOnReceivedTitle {
    public final QsbkWebChomeClient mWebChromeClient;
    public boolean isOnReceivedTitle;

    public FixedOnReceivedTitle(QsbkWebChomeClient webChromeClient) {
        this.mWebChromeClient = webChromeClient;
    }

    public void onPageStarted() {
        isOnReceivedTitle = false;
    }

    public void onPageFinished(WebView view) {
        if (!isOnReceivedTitle && mWebChromeClient != null) {
            mWebChromeClient.onReceivedTitle(view, view.getTitle());
        }
    }

    public void onReceivedTitle() {
        isOnReceivedTitle = true;
    }
}
