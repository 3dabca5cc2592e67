/*
 * Declares the ad contract: preloading ads for a list of sources, and showing an ad either from an
 * explicit source and id or by type alone.
 */
package com.brinodex.cat.ad

import android.content.Context

abstract class AbsAdFactory {
    abstract fun perLoadAd(adSources: List<String>)


    abstract fun showAd(
        context: Context,
        adSource: String,
        adType: Int,
        adId: String,
        adCallback: AdCallback,
        viewSize: Pair<Float, Float>? = null
    )

    abstract fun showAd(
        context: Context,
        adType: Int,
        adCallback: AdCallback,
        viewSize: Pair<Float, Float>? = null
    )


}
