package com.brinodex.cat.ad;

import android.view.View;

import com.brinodex.common.utils.LogUtils;

import i.n.c.Intrinsics;

/**
 * Receives the result of one ad request; each method can be routed to the logging-only versions in
 * DefaultImpls.
 */
public interface AdCallback {
    Companion Companion = AdCallback.Companion.$$INSTANCE;

    /**
     * 添加广告到容器中
     *
     * @param view 广告视图
     */
    void addAdView(View view);

    /**
     * 加载广告失败
     */
    void onError(int code, String message);

    /**
     * 广告被点击
     */
    void onClick();

    /**
     * 广告关闭
     */
    void onClose();

    /**
     * 广告播放完成
     */
    void onComplete();

    /**
     * 广告展示
     */
    void onShowAd();

    /**
     * 广告被跳过
     */
    void onSkip();

    /**
     * 广告时间到
     */
    void onTimeout();

    /**
     * Logging-only fallbacks: each takes the callback as its first argument, ignores it, and
     * writes one debug line under Companion.TAG.
     */
    final class DefaultImpls {
        public static void addAdView(AdCallback adCallback, View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            LogUtils.d(AdCallback.Companion.TAG, "addAdView");
        }

        public static void onError(AdCallback adCallback, int code, String message) {
            Intrinsics.checkNotNullParameter(message, "message");
            // For code 3 and message "timeout" the line reads "onError: code=3", a tab, then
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
         * Shared log tag for every DefaultImpls method.
         */
        public static final String TAG = "广告状态：";
        public static final Companion $$INSTANCE = new Companion();
    }
}
