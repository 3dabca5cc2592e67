/*
 * Enum with one constant holding an app id and five ad slot ids for the CSJ source, read through
 * final getters. The constructor fixes the values when the class loads. The fields are public and
 * not final, so any code can reassign them at runtime, and every user of the constant sees the
 * change.
 */
package com.brinodex.cat.ad.config;

public enum AdIdConfig {
    /**
     * 穿山甲
     */
    CSJ("YOUR_CSJ_APP_ID",
            "YOUR_SPLASH_AD_ID",
            "YOUR_FULL_SCREEN_VIDEO_AD_ID",
            "YOUR_AWARD_VIDEO_AD_ID",
            "YOUR_FEED_AD_ID",
            "YOUR_SCREEN_AD_ID");

    public String appid;
    public String splashAdId;
    public String fullScreenVideoAdId;
    public String awardVideoAdId;
    public String feedAdId;
    public String screenAdId;

    /**
     * Argument order matters: app id, splash, full-screen video, award video, feed, then screen.
     * Swapping two ids compiles and runs without any error.
     */
    AdIdConfig(String appid, String splashAdId, String fullScreenVideoAdId, String awardVideoAdId, String feedAdId, String screenAdId) {
        this.appid = appid;
        this.splashAdId = splashAdId;
        this.fullScreenVideoAdId = fullScreenVideoAdId;
        this.awardVideoAdId = awardVideoAdId;
        this.feedAdId = feedAdId;
        this.screenAdId = screenAdId;
    }


    public final String getAppId() {
        return appid;
    }

    public final String getAwardVideoAdId() {
        return awardVideoAdId;
    }

    public final String getFeedAdId() {
        return feedAdId;
    }

    public final String getFullScreenVideoAdId() {
        return fullScreenVideoAdId;
    }

    public final String getScreenAdId() {
        return screenAdId;
    }

    public final String getSplashAdId() {
        return splashAdId;
    }
}
