/*
 * Hosts a web page in a QsbkWebView and lets that page's JavaScript drive native ads. init
 * registers the JS bridge and the foreground listener, preloads ads and hooks the web view
 * callbacks. It then builds the page URL with user id, channel and device id and loads it. The
 * page calls showAd and closeAd through the bridge. showAd relays each ad event back to
 * JavaScript, while closeAd posts an RxBus event that the receiver from registerAdCloseEvent uses
 * to clear the feed container. Coming back from the withdraw screen with its result code fetches
 * the ad config once, caches it in AppConfig and shows the cashout ad.
 */
package com.brinodex.cat.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonSyntaxException
import com.meituan.android.walle.WalleChannelReader
import com.brinodex.cat.R
import com.brinodex.cat.SplashActivity
import com.brinodex.cat.ad.AdCallback
import com.brinodex.cat.ad.AdManager
import com.brinodex.cat.ad.AdSourceValue
import com.brinodex.cat.ad.AdTypeValue
import com.brinodex.cat.ad.AdUserActionValue
import com.brinodex.cat.ad.CloseAdEvent
import com.brinodex.cat.ad.JsMethodCallback
import com.brinodex.cat.ad.config.AdConfigResponse
import com.brinodex.cat.config.AppConfig
import com.brinodex.cat.net.Api
import com.brinodex.cat.withdraw.WithdrawActivity
import com.brinodex.common.activitylifecycle.ForegroundCallbacks
import com.brinodex.common.base.BaseActivity
import com.brinodex.common.rx.rxbus.RxBus
import com.brinodex.common.rx.rxbus.RxBusReceiver
import com.brinodex.common.utils.GsonUtils
import com.brinodex.common.utils.LogUtils
import com.brinodex.lib.msa.MiitHelper
import com.brinodex.web.jsbridge.JsBridgeImpl
import com.brinodex.web.jsbridge.MethodForjs
import com.brinodex.web.webview.IWebViewCallback
import com.brinodex.web.webview.QsbkWebView

import java.lang.ref.WeakReference

/**
 * The listener registered with ForegroundCallbacks in init is removed again in onDestroy, so the
 * two calls must stay paired.
 */
class WebActivity : BaseActivity(), ForegroundCallbacks.Listener {
    companion object {
        const val EVENT_AD_CLOSE = "event_ad_close"
        const val TAG = "MainActivity.kt"
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.data = Uri.parse("qsbk:///web?url=${Uri.encode(url)}")
            context.startActivity(intent)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_main
    }

    override fun isNeedHideStatusBar(): Boolean {
        return true
    }

    /**
     * Bridge setup, listener registration and ad preload all run before buildUrlAndLoad, so they
     * are in place before the page starts loading.
     */
    override fun init(savedInstanceState: Bundle?) {
        JsBridgeImpl.addCommontMethod(CatJsCommonMethod())
        JsBridgeImpl.register(this, JsBridgeImpl.RXBUSMESSAGE_TAG)
        ForegroundCallbacks.get().addListener(this)
        AdManager.perLoadAd(listOf(AdSourceValue.CSJ))
        findViewById<QsbkWebView>(R.id.web_view)?.apply {
            // Adding the web view as an observer ties it to this activity's lifecycle events.
            lifecycle.addObserver(this)
            mWebViewCallback = object : IWebViewCallback {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // The placeholder image is hidden on finish and on every error callback, so it
                    // goes away whether the page loads or fails.
                    this@WebActivity.findViewById<ImageView>(R.id.iv_empty).visibility = View.GONE
                    LogUtils.d("WebActivity", "onPageFinished")
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    this@WebActivity.findViewById<ImageView>(R.id.iv_empty).visibility = View.GONE
                    LogUtils.d("WebActivity", "onReceivedError:" + error?.description)
                }

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?): Boolean {
                    // Cancelling the handler stops the load instead of proceeding, so a page with
                    // a certificate error is not shown.
                    handler?.cancel()
                    return true
                }

                override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    this@WebActivity.findViewById<ImageView>(R.id.iv_empty).visibility = View.GONE
                    LogUtils.d("WebActivity", "onReceivedHttpError:" + errorResponse)
                }
            }
        }
        buildUrlAndLoad()
        registerAdCloseEvent()
    }

    private fun buildUrlAndLoad(){
        // This is a var because parameters are appended to it, including later inside the device
        // id callback.
        var url = intent.data?.getQueryParameter("url")
        // A missing or empty url leaves nothing to show, so the activity closes at once.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        // Local file URLs are loaded as they are, with no tracking parameters.
        if (url.startsWith("file")) {
            findViewById<QsbkWebView>(R.id.web_view).loadUrl(url)
            return
        }
        val channel = WalleChannelReader.getChannel(this)
        url += "&bx_uid="+AppConfig.bx_uid
        url += "&channel=${channel ?: "dev"}"
        // The device id arrives asynchronously here, so loading waits for the callback. Both
        // branches post to the web view, so loadUrl runs on the main thread. On error the URL
        // loads without deviceId, and if the web view lookup returns null nothing is loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 以上获取 oaid
            MiitHelper(object : MiitHelper.AppIdsUpdater {
                override fun onOAIdsAvalid(ids: String) {
                    findViewById<QsbkWebView?>(R.id.web_view)?.post(object : Runnable {
                        override fun run () {
                            url += "&deviceId=$ids"
                            findViewById<QsbkWebView>(R.id.web_view).loadUrl(url)
                        }
                    })
                }

                override fun onError(code:Int,errorInfo:String?) {
                    findViewById<QsbkWebView?>(R.id.web_view)?.post(object : Runnable {
                        override fun run () {
                            findViewById<QsbkWebView>(R.id.web_view).loadUrl(url)
                        }
                    })
                }
            }).getDeviceIds(this)
        } else {
            // Below Android 10 the id is read synchronously and the page loads right away.
            val deviceId = PhoneUtils.getDeviceId()
            url += "&deviceId=$deviceId"
            findViewById<QsbkWebView>(R.id.web_view).loadUrl(url)
        }
    }

    /**
     * Called from page JavaScript. Bad arguments or a null callback are only logged, so the page
     * gets no event back.
     */
    @MethodForjs
    fun showAd(
        adSource: String?,
        adType: Int?,
        adId: String?,
        methodCallback: String?
    ) {
        LogUtils.d(TAG, "=======showAd=====")
        if (!checkParam(adSource, adType, adId)) {
            LogUtils.d(
                TAG, "showFeedAd：参数传递错误；adSource=" + adSource + "\tadType=" +
                        "" + adType + "\tadId=" + adId
            )
            return
        }
        if (methodCallback == null) {
            LogUtils.d(TAG, "showFeedAd：参数传递错误；methodCallback不能为空")
            return
        }
        // Maps each ad event type to the JS function the page wants called. Entries with a null
        // type are skipped and a repeated type keeps its last method. Malformed JSON leaves the
        // map empty: the ad still shows, but no events are relayed.
        val jsMethodCallbackMap: MutableMap<String?, String?> = HashMap()
        try {
            val methodCallbackObj = GsonUtils.fromJson(methodCallback, JsMethodCallback::class.java)
            if (methodCallbackObj != null) {
                val callbacks = methodCallbackObj.callback
                if (callbacks != null) {
                    for (info in callbacks) {
                        val type = info.type
                        if (type != null) {
                            jsMethodCallbackMap[type] = info.method
                        }
                    }
                }
            }
        } catch (e: JsonSyntaxException) {
            LogUtils.d(TAG, "showFeedAd：参数传递错误；methodCallback格式错误：$methodCallback")
        }
        // For native feed ads the container is cleared and made visible before the ad loads, and
        // addAdView then replaces its content with the ad view.
        if (adType == AdTypeValue.AD_NATIVE_FEED) {
            findViewById<FrameLayout>(R.id.fl_feed_ad_contain).removeAllViews()
            findViewById<FrameLayout>(R.id.fl_feed_ad_contain).visibility = View.VISIBLE
        }
        // checkParam has already rejected null values for these three arguments, so the !! casts
        // cannot throw here.
        AdManager.showAd(this, adSource!!, adType!!, adId!!, object : AdCallback {
            override fun addAdView(view: View) {
                super.addAdView(view)
                if (adType == AdTypeValue.AD_NATIVE_FEED) {
                    findViewById<FrameLayout>(R.id.fl_feed_ad_contain).removeAllViews()
                    findViewById<FrameLayout>(R.id.fl_feed_ad_contain).addView(view)
                }
            }

            override fun onShowAd() {
                super.onShowAd()
                callJsMethod(AdUserActionValue.AD_SHOW)
            }

            override fun onTimeout() {
                super.onTimeout()
                callJsMethod(AdUserActionValue.AD_TIMEOUT)
            }

            override fun onClick() {
                callJsMethod(AdUserActionValue.AD_CLICK)
            }

            override fun onClose() {
                callJsMethod(AdUserActionValue.AD_CLOSE)
            }

            override fun onSkip() {
                super.onSkip()
                callJsMethod(AdUserActionValue.AD_SKIP)
            }

            override fun onComplete() {
                super.onComplete()
                callJsMethod(AdUserActionValue.AD_COMPLETE)
            }

            override fun onError(code: Int, message: String) {
                super.onError(code, message)
                callJsMethod(AdUserActionValue.AD_ERROR)
            }

            // Only event types the page registered are relayed, and a registered type with a null
            // method is ignored. No caller passes responseData, so the payload is always "{}". For
            // example, with AD_SHOW mapped to "onShow", onShowAd calls Interface.onNativeResp with
            // ["onShow", "{}"].
            private fun callJsMethod(type: String, responseData: String? = null) {
                if (jsMethodCallbackMap.keys.contains(type)) {
                    val method = jsMethodCallbackMap[type]
                    if (method == null) {
                        return
                    }
                    val data = if (responseData.isNullOrEmpty()) "{}" else responseData
                    JsBridgeImpl.callJsMethod(
                        findViewById<QsbkWebView>(R.id.web_view), "Interface.onNativeResp",
                        arrayListOf(
                            method,
                            data
                        )
                    )
                }
            }
        })
    }

    @MethodForjs
    fun closeAd(adSource: String?, adType: Int?, adId: String?) {
        // Closing goes through RxBus instead of touching views directly. The receiver from
        // registerAdCloseEvent acts only on native feed ads, so other ad types are unaffected
        // here.
        RxBus.getDefault().post(WebActivity.EVENT_AD_CLOSE, CloseAdEvent(adSource, adType, adId))
    }

    private fun checkParam(adSource: String?, adType: Int?, adId: String?): Boolean {
        // Passes only when all three values are non-null, adId is non-empty, and both the source
        // and the type pass their own check functions.
        return adSource != null && adType != null && adId != null && adId.isNotEmpty() && AdSourceValue.check(
            adSource
        ) && AdTypeValue.check(adType)
    }

    /**
     * The receiver is bound to this activity, and it hides and empties the feed container for
     * native feed close events.
     */
    private fun registerAdCloseEvent() { //关闭广告的方法
        RxBus.getDefault()
            .receive(this@WebActivity, WebActivity.EVENT_AD_CLOSE, object :RxBusReceiver<CloseAdEvent>(){
                override fun receive(data: CloseAdEvent) {
                              if (data.adType == AdTypeValue.AD_NATIVE_FEED) {
                                  findViewById<FrameLayout>(R.id.fl_feed_ad_contain).removeAllViews()
                                  findViewById<FrameLayout>(R.id.fl_feed_ad_contain).visibility = View.GONE
                              }
                }
            })
    }

    override fun onAppForeground(activity: WeakReference<Activity?>?) {
        LogUtils.d(TAG, "app 位于前台")
        // SplashActivity is started on every return of the app to the foreground, not only the
        // first.
        SplashActivity.start(this@WebActivity)
    }

    override fun onAppBackground(activity: WeakReference<Activity?>?) {
        LogUtils.d(TAG, "app 位于后台")
    }

    override fun onBackPressed() {
        // Back first steps through the web view's history, and the activity handles back only when
        // back() returns false.
        if (!findViewById<QsbkWebView>(R.id.web_view).back())
            super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        ForegroundCallbacks.get().removeListener(this)
        // Resets the SplashActivity flag along with removing the listener that init added.
        SplashActivity.isInit = false
    }

    /**
     * The config is fetched only when AppConfig holds none, and a successful result is cached
     * there. A failed request shows a toast, and both a failure and a success with null data
     * return null.
     */
    private suspend fun requesetAd(): AdConfigResponse? {
        if (AppConfig.adConfig == null) {
            val responeWarpper = Api.getAdConfig(AppConfig.name)
            if (responeWarpper.isSuccess) {
                val data = responeWarpper.data
                if (data != null) {
                    AppConfig.adConfig = data
                }
            } else {
                ToastUtils.showShort(responeWarpper.errorMessage)
            }
        }
        return AppConfig.adConfig
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the withdraw screen's result code triggers the cashout ad.
        if (resultCode == WithdrawActivity.RESULT_CODE) {
            // The coroutine runs while the activity is at least CREATED, so the network call does
            // not block the main thread.
            lifecycleScope.launchWhenCreated {
                val adConfigResponse: AdConfigResponse? = requesetAd()
                if (adConfigResponse != null) {
                    val cashout = adConfigResponse.cashout
                    if (cashout != null) {
                        // The script value is parsed as the ad type and falls back to
                        // AD_NATIVIE_SCREEN when it is null. The empty callback means this ad's
                        // events are ignored.
                        AdManager.showAd(this@WebActivity, cashout.type,
                            cashout.script?.toInt() ?: AdTypeValue.AD_NATIVIE_SCREEN,
                            cashout.src, object : AdCallback {

                            }
                        )
                    }
                }
            }
        }
    }

}
