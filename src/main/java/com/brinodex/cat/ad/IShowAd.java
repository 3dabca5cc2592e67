/*
 * Base class for one ad platform. It stores the platform's source name and declares what each
 * platform must supply: SDK setup, feed, screen and splash views, award and full-screen videos,
 * and teardown. The view and video methods return nothing and report through the AdCallback they
 * receive. perLoadAd is the only optional step, and by default it does nothing.
 */
package com.brinodex.cat.ad;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public abstract class IShowAd {
    /**
     * 广告平台来源
     */
    public final String adSource;

    public IShowAd(String adSource) {
        // A null source name throws here before the field is assigned.
        Intrinsics.checkNotNullParameter(adSource, "adSource");
        this.adSource = adSource;
    }

    public abstract void destroy();

    public final String getAdSource() {
        return this.adSource;
    }

    /**
     * Width and height are floats. The result reaches the caller through adCallback, not through a
     * return value.
     */
    public abstract void getFeedAdView(Context context, String position, float width, float height, AdCallback adCallback);

    public abstract void getScreenAdView(Context context, String position, float width, float height, AdCallback adCallback);

    public abstract void getSplashAdView(Context context, String position, float width, float height, AdCallback adCallback);

    public abstract void initSDk(Context context);

    /**
     * 预加载广告
     */
    public void perLoadAd() {
    }

    /**
     * 展示激励视频
     *
     * @param context  上下文
     * @param position 广告位
     */
    public abstract void showAwardVideoAd(Context context, String position, AdCallback adCallback);

    /**
     * 展示全屏视频广告
     *
     * @param context  上下文
     * @param position 广告位
     */
    public abstract void showFullScreenVideoAd(Context context, String position, AdCallback adCallback);
}
