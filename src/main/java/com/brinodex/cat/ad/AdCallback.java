/*
 * Defines a callback for ad lifecycle events in which every method has a default body. Each
 * default forwards to a static helper in DefaultImpls, so an implementer overrides only the events
 * it needs. Every helper just logs the event name under the Companion TAG through LogUtils.d.
 * addAdView and onError first reject a null view or message through Kotlin's Intrinsics checks.
 */
package com.brinodex.cat.ad;

import android.view.View;

import com.brinodex.common.utils.LogUtils;

import kotlin.jvm.internal.Intrinsics;

public interface AdCallback {
    Companion Companion = AdCallback.Companion.INSTANCE;

    /**
     * 添加广告到容器中
     *
     * @param view 广告视图
     */
    default void addAdView(View view) {
        // Without an override the view is not attached to any container; the default only logs.
        DefaultImpls.addAdView(this, view);
    }

    /**
     * 加载广告失败
     */
    default void onError(int code, String message) {
        DefaultImpls.onError(this, code, message);
    }

    /**
     * 广告被点击
     */
    default void onClick() {
        DefaultImpls.onClick(this);
    }

    /**
     * 广告关闭
     */
    default void onClose() {
        DefaultImpls.onClose(this);
    }

    /**
     * 广告播放完成
     */
    default void onComplete() {
        DefaultImpls.onComplete(this);
    }

    /**
     * 广告展示
     */
    default void onShowAd() {
        DefaultImpls.onShowAd(this);
    }

    /**
     * 广告被跳过
     */
    default void onSkip() {
        DefaultImpls.onSkip(this);
    }

    /**
     * 广告时间到
     */
    default void onTimeout() {
        DefaultImpls.onTimeout(this);
    }

    /**
     * Each helper takes the calling callback as its first argument, ignores it, and writes one
     * debug log line.
     */
    final class DefaultImpls {
        public static void addAdView(AdCallback adCallback, View view) {
            // A null view throws here before anything is logged.
            Intrinsics.checkNotNullParameter(view, "view");
            LogUtils.d(AdCallback.Companion.TAG, "addAdView");
        }

        public static void onError(AdCallback adCallback, int code, String message) {
            Intrinsics.checkNotNullParameter(message, "message");
            // Example: onError(3, "timeout") logs "onError: code=3", a tab, then
            // "message=timeout".
            LogUtils.d(AdCallback.Companion.TAG, "onError: code=" + code + "\tmessage=" + message);
        }

        public static void onClick(AdCallback adCallback) {
            LogUtils.d(AdCallback.Companion.TAG, "onClick");
        }

        public static void onClose(AdCallback adCallback) {
            LogUtils.d(AdCallback.Companion.TAG, "onClose");
        }

        public static void onComplete(AdCallback adCallback) {
            LogUtils.d(AdCallback.Companion.TAG, "onComplete");
        }

        public static void onShowAd(AdCallback adCallback) {
            LogUtils.d(AdCallback.Companion.TAG, "onShowAd");
        }

        public static void onSkip(AdCallback adCallback) {
            LogUtils.d(AdCallback.Companion.TAG, "onSkip");
        }

        public static void onTimeout(AdCallback adCallback) {
            LogUtils.d(AdCallback.Companion.TAG, "onTimeout");
        }
    }

    final class Companion {
        /**
         * This one log tag is shared by every default callback.
         */
        public static final String TAG = "广告状态：";
        public static final Companion INSTANCE = new Companion();
    }
}
