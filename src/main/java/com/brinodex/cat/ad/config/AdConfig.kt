package com.brinodex.cat.ad.config

import android.content.Context

import com.blankj.utilcode.util.ScreenUtils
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
            "CSJ" -> AdIdConfig.CSJ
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
        // adType 1 to 5 picks the matching id getter; any other value yields null, so
        // requestAdConfig also returns null.
        return when (adType) {
            1 -> {
                getAwardVideoAdId()
            }
            2 -> {
                getFullScreenVideoAdId()
            }
            3 -> {
                getFeedAdId()
            }
            4 -> {
                getScreenAdId()
            }
            5 -> {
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
        val configByAdSource = getAdConfig("CSJ")
        return configByAdSource?.getAdId()?.run {
            Config(
                adSource = "CSJ",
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
            // Types 1, 2 and unknown types get 0 by 0.
            return when (adType) {
                1 -> {
                    0f to 0f
                }
                2 -> {
                    0f to 0f
                }
                3 -> {
                    // Width is the screen width converted from px to dip. Height is a fixed 300.
                    UIUtils.px2dip(context, ScreenUtils.getScreenWidth()).toFloat() to 300f
                }
                4 -> {
                    300f to 300F
                }
                5 -> {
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
