/*
 * Routes ad requests to per-source IShowAd objects kept in a map keyed by source name. The
 * type-only showAd fetches an AdConfig in a coroutine and passes its source and id to the explicit
 * showAd on the main thread. That method posts to the main looper, looks up the source and
 * dispatches on ad type. Feed and screen ads wrap the caller's callback, while splash passes it
 * straight through.
 */
package com.brinodex.cat.ad

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.View
import com.brinodex.cat.ad.config.AdConfig
import com.brinodex.cat.ad.csj.CsjAd
import com.brinodex.cat.ad.dailog.BaseAdDialog
import com.brinodex.common.base.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AdManager : AbsAdFactory() {
    private const val TAG = "AdManager"
    /**
     * Only the CSJ entry is added, in init, so lookups for any other source return null.
     */
    private var map = hashMapOf<String, IShowAd>()
    /**
     * Bound to the main looper, so posted blocks run on the UI thread whatever thread calls
     * showAd.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        map[AdSourceValue.CSJ] = CsjAd(AdSourceValue.CSJ)
    }

    fun initAdSDK(context: Context) {
        map.forEach {
            it.value.initSDk(context)
        }
    }

    override fun perLoadAd(adSources: List<String>) {
        adSources.forEach {
            map[it]?.perLoadAd()
        }
    }

    override fun showAd(context: Context, adType: Int, adCallback: AdCallback, viewSize: Pair<Float, Float>?) {
        GlobalScope.launch {
            // The coroutine runs on GlobalScope's default dispatcher; a null config skips the ad
            // entirely and never invokes the callback.
            val adConfig = AdConfig(adType).requestAdConfig()
            withContext(Dispatchers.Main) {
                adConfig?.run {
                    showAd(context, adConfig.adSource, adType, adConfig.adId, adCallback, viewSize)
                }
            }
        }
    }

    override fun showAd(
        context: Context, adSource: String, adType: Int, adId: String,
        adCallback: AdCallback,
        viewSize: Pair<Float, Float>?
    ) {
        runInMainThread {
            val ad = map[adSource]
            ad?.run {
                // Types outside the five listed match no branch, so nothing is shown and no
                // callback fires.
                when (adType) {
                    AdTypeValue.AD_AWARD_VIDEO -> showAwardVideoAd(context, adId, adCallback)
                    AdTypeValue.AD_FULL_SCREEN_VIDEO -> showFullScreenVideoAd(context, adId, adCallback)
                    AdTypeValue.AD_NATIVE_FEED -> showFeedAd(context, this, adId, viewSize, adCallback)
                    AdTypeValue.AD_NATIVIE_SCREEN -> showScreenAd(context, this, adId, viewSize, adCallback)
                    AdTypeValue.AD_SPLASH -> showSplashAd(context, this, adId, viewSize, adCallback)
                }
            }
        }
    }

    /**
     * Posts rather than running directly, so even a call already on the main thread runs the block
     * on a later loop pass.
     */
    private fun runInMainThread(block: () -> Unit) {
        handler.post {
            block()
        }
    }

    fun showFeedAd(context: Context, ad: IShowAd, adId: String, viewSize: Pair<Float, Float>?, adCallback: AdCallback) {
        // A null viewSize falls back to the configured size for source and feed type.
        val rect = viewSize ?: AdConfig.getAdViewSize(context, ad.adSource, AdTypeValue.AD_NATIVE_FEED)
        ad.getFeedAdView(context, adId, rect.first, rect.second, object : AdCallback {
            override fun onError(code: Int, message: String) {
                super.onError(code, message)
                adCallback.onError(code, message)
            }

            override fun onClick() {
                adCallback.onClick()
            }

            override fun onClose() {
                adCallback.onClose()
            }

            // The wrapper reports onShowAd only once a view arrives, right after handing that view
            // to the caller.
            override fun addAdView(view: View) {
                super.addAdView(view)
                adCallback.addAdView(view)
                adCallback.onShowAd()
            }
        })
    }

    fun showSplashAd(context: Context, ad: IShowAd, adId: String, viewSize: Pair<Float, Float>?, adCallback: AdCallback) {
        val rect = viewSize ?: AdConfig.getAdViewSize(context, ad.adSource, AdTypeValue.AD_SPLASH)

        // The caller's callback is passed unwrapped, so splash events reach it directly from the
        // source.
        ad.getSplashAdView(context, adId, rect.first, rect.second, adCallback)
    }


    fun showScreenAd(context: Context, ad: IShowAd, adId: String, viewSize: Pair<Float, Float>?, adCallback: AdCallback) {
        val rect = viewSize ?: AdConfig.getAdViewSize(context, ad.adSource, AdTypeValue.AD_NATIVIE_SCREEN)
        ad.getScreenAdView(context, adId, rect.first, rect.second, object : AdCallback {
            override fun onError(code: Int, message: String) {
                super.onError(code, message)
                adCallback.onError(code, message)
            }

            override fun onClick() {
                super.onClick()
                adCallback.onClick()
            }

            override fun onClose() {
                super.onClose()
                adCallback.onClose()

            }

            override fun onShowAd() {
                super.onShowAd()
                adCallback.onShowAd()
            }

            override fun addAdView(view: View) {
                super.addAdView(view)
                // When create returns null, the view is dropped and the caller gets neither
                // onShowAd nor onClose.
                BaseAdDialog.create(ad.adSource, AdTypeValue.AD_NATIVIE_SCREEN, adId)?.run {
                    // Dismissing the dialog reports onClose, on top of any onClose the source
                    // itself sends through the wrapper above.
                    setOnDismissListener(object : BaseDialogFragment.DialogFragmentDismissListener {
                        override fun onDismiss(dialog: DialogInterface) {
                            adCallback.onClose()
                        }
                    })
                    showAd(view)
                    adCallback.onShowAd()
                }
            }
        })
    }
}
