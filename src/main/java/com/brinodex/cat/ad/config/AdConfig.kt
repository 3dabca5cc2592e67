package com.brinodex.cat.ad.config

import android.content.Context

import com.blankj.utilcode.util.ScreenUtils
import com.brinodex.cat.ad.AdSourceValue
import com.brinodex.cat.ad.AdTypeValue
import com.brinodex.common.utils.UIUtils

/**
 * 配置优先级： CSJ
 * @property adType Int ad的类型
 * <br>1、激励视频
 * <br>2、全屏广告
 * <br>3、信息流
 * <br>4、插屏
 * <br>5、开屏广告
 */
class AdConfig(val adType: Int) {
    /**
     * Only "CSJ" has an id config; any other source yields null.
     */
    private fun getAdConfig(adSource: String): AdIdConfig? {
        return when (adSource) {
            AdSourceValue.CSJ -> AdIdConfig.CSJ
            else -> {
                null
            }
        }
    }

    /**
     * 不同的ad有不同的配置adId
     * @return String?
     */
    private fun AdIdConfig.getAdId(): String? {
        // Each of the five ad types picks the matching id getter; any other value yields null, so
        // requestAdConfig also returns null.
        return when (adType) {
            AdTypeValue.AD_AWARD_VIDEO -> {
                getAwardVideoAdId()
            }
            AdTypeValue.AD_FULL_SCREEN_VIDEO -> {
                getFullScreenVideoAdId()
            }
            AdTypeValue.AD_NATIVE_FEED -> {
                getFeedAdId()
            }
            AdTypeValue.AD_NATIVIE_SCREEN -> {
                getScreenAdId()
            }
            AdTypeValue.AD_SPLASH -> {
                getSplashAdId()
            }
            else -> {
                null
            }
        }
    }

    /**
     * 根据指定的配置
     * @return Config?   为空则表示没有拿到
     */
    fun requestAdConfig(): Config? {
        // The source is fixed to "CSJ". The result is null whenever the getter for this adType
        // returns null.
        val configByAdSource = getAdConfig(AdSourceValue.CSJ)
        return configByAdSource?.getAdId()?.run {
            Config(
                adSource = AdSourceValue.CSJ,
                adId = this
            )
        }
    }

    /**
     * 配置
     * @property adId String 表示id
     * @property adSource String 表示广告来源
     */
    data class Config(var adSource: String, var adId: String)

    companion object {
        /**
         * 返回广告尺寸
         * @param context Context
         * @return Pair<Float, Float>
         */
        fun getAdViewSize(context: Context, adSource: String, adType: Int): Pair<Float, Float> {
            // Video types and unknown types get 0 by 0.
            return when (adType) {
                AdTypeValue.AD_AWARD_VIDEO -> {
                    0f to 0f
                }
                AdTypeValue.AD_FULL_SCREEN_VIDEO -> {
                    0f to 0f
                }
                AdTypeValue.AD_NATIVE_FEED -> {
                    // Width is the screen width converted from px to dip. Height is a fixed 300.
                    UIUtils.px2dip(context, ScreenUtils.getScreenWidth()).toFloat() to 300f
                }
                AdTypeValue.AD_NATIVIE_SCREEN -> {
                    300f to 300F
                }
                AdTypeValue.AD_SPLASH -> {
                    // The splash size is the raw screen size in pixels, not converted to dip.
                    Pair<Float, Float>(
                        ScreenUtils.getScreenWidth().toFloat(),
                        ScreenUtils.getScreenHeight().toFloat()
                    )
                }
                else -> {
                    0f to 0f
                }
            }
        }
    }
}
