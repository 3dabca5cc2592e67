/*
 * Robolectric tests of the game page WebActivity and its JavaScript bridge, run against TestHost's
 * local server after TestHost.reset clears shared config. They cover the address the page loads,
 * back handling, bridge calls for common and ad methods, scheme links dispatched to other screens,
 * the withdraw result that brings up the cashout ad, the prompt channel, and the return from
 * background.
 */
package com.brinodex.cat.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.widget.FrameLayout
import android.widget.ImageView
import com.brinodex.cat.R
import com.brinodex.cat.SplashActivity
import com.brinodex.cat.TestHost
import com.brinodex.cat.ad.config.AdConfigResponse
import com.brinodex.cat.ad.dailog.ScreenAdDialog
import com.brinodex.cat.config.AppConfig
import com.brinodex.cat.withdraw.WithdrawActivity
import com.brinodex.common.scheme.SchemeDispatchActivity
import com.brinodex.common.utils.GsonUtils
import com.brinodex.common.rx.rxbus.RxBus
import com.brinodex.common.rx.rxbus.RxBusReceiver
import com.brinodex.web.jsbridge.AndroidJavascriptInterface
import com.brinodex.web.jsbridge.JsBridgeImpl
import com.brinodex.web.jsbridge.JsCallEvent
import com.brinodex.web.jsbridge.MethodForjs
import com.brinodex.web.webview.QsbkWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowJsPromptResult
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    @Before
    fun setUp() = TestHost.reset()

    private fun open(url: String?): ActivityController<WebActivity> {
        val app = RuntimeEnvironment.getApplication()
        // A fixed ANDROID_ID makes the deviceId parameter in the loaded address predictable.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        var intent = Intent(app, WebActivity::class.java)
        // With a url, the intent is the one WebActivity.start sends, captured from a plain starter
        // activity. With null, a bare intent carrying no address is used.
        if (url != null) {
            val starter = Robolectric.buildActivity(Activity::class.java).create().get()
            WebActivity.start(starter, url)
            intent = shadowOf(starter).nextStartedActivity
        }
        return Robolectric.buildActivity(WebActivity::class.java, intent).setup()
    }

    private fun WebActivity.webView() = findViewById<QsbkWebView>(R.id.web_view)

    @Test
    fun gamePageAddressCarriesUidChannelAndDeviceId() {
        // A bx_uid set beforehand is added to the address as a query parameter.
        AppConfig.bx_uid = "u9"
        val web = open("https://game.example.com/g?ref=205&from=home").get()
        TestHost.idle()
        // The given query is kept, and bx_uid, channel and deviceId are appended after it. The
        // channel is expected to be dev.
        assertEquals("https://game.example.com/g?ref=205&from=home&bx_uid=u9&channel=dev&deviceId=a1b2c3",
            shadowOf(web.webView()).lastLoadedUrl)
        // Mixed content is blocked, so the https page cannot load plain http resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.webView().settings.mixedContentMode)
    }

    @Test
    fun fileAddressLoadsAsGivenAndNoAddressFinishes() {
        val web = open("file:///android_asset/index.html").get()
        // A file: address gets none of those parameters.
        assertEquals("file:///android_asset/index.html", shadowOf(web.webView()).lastLoadedUrl)
        assertTrue(open(null).get().isFinishing)
    }

    @Test
    fun placeholderHidesOnPageFinishAndBackWalksHistoryFirst() {
        val web = open("https://game.example.com/g?ref=205").get()
        val view = web.webView()
        // Finishing a page load hides the empty placeholder image.
        shadowOf(view).webViewClient.onPageFinished(view, "https://game.example.com/g")
        assertEquals(View.GONE, web.findViewById<ImageView>(R.id.iv_empty).visibility)

        // Back walks the WebView history while it has entries, and finishes the activity once it
        // is empty.
        shadowOf(view).setCanGoBack(true)
        web.onBackPressed()
        assertEquals(1, shadowOf(view).goBackInvocations)
        assertFalse(web.isFinishing)
        shadowOf(view).setCanGoBack(false)
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }

    @Test
    fun pageCallsReachCommonMethodsAndAdMethods() {
        val web = open("https://game.example.com/g?ref=205").get()
        // call takes a JSON string with callMethod and params. For initConfig it returns the text
        // null.
        val bridge = AndroidJavascriptInterface()
        assertEquals("null", bridge.call("""{"callMethod":"initConfig","params":[42,"205"]}"""))
        // initConfig stores the first param as uid, so the number 42 becomes "42", and the second
        // as the channel name.
        assertEquals("42", AppConfig.uid)
        assertEquals("205", AppConfig.name)

        // showAd with a callback map: the feed ad lands in its container and the page hears adShow
        val feed = web.findViewById<FrameLayout>(R.id.fl_feed_ad_contain)
        // The fourth showAd param is itself a JSON string, so its quotes are escaped. It maps the
        // adShow event to the page method onFeedShow.
        val callbacks = """{\"callback\":[{\"type\":\"adShow\",\"method\":\"onFeedShow\"}]}"""
        bridge.call("""{"callMethod":"showAd","params":["CSJ",3,"YOUR_FEED_AD_ID","$callbacks"]}""")
        TestHost.waitUntil { feed.childCount > 0 }
        // The page hears events through a javascript: URL that calls Interface.onNativeResp with
        // the method name and a JSON payload, here empty.
        TestHost.waitUntil {
            shadowOf(web.webView()).lastLoadedUrl == "javascript:Interface.onNativeResp(\"onFeedShow\",\"{}\")"
        }
        // reqNative closeAd with only a source leaves the feed ad in place. The call below with
        // source, type and id clears the container and hides it.
        bridge.reqNative("ad", "closeAd", null, """{"adSource":"CSJ"}""")
        TestHost.idle()
        assertEquals(View.VISIBLE, feed.visibility)
        bridge.call("""{"callMethod":"closeAd","params":["CSJ",3,"YOUR_FEED_AD_ID"]}""")
        TestHost.idle()
        assertEquals(0, feed.childCount)
        assertEquals(View.GONE, feed.visibility)

        // an unknown ad source is ignored
        bridge.call("""{"callMethod":"showAd","params":["XYZ",3,"YOUR_FEED_AD_ID","{}"]}""")
        TestHost.idle()
        assertEquals(View.GONE, feed.visibility)
    }

    class Half {
        var got: Double? = null
        @MethodForjs
        fun half(value: Double) {
            got = value
        }
    }

    @Test
    fun bridgeMatchesWholeMethodNamesKeepsFractionsAndPassesArgumentsWithACallback() {
        val half = Half()
        // Registering on the RxBus message tag exposes half to bridge calls. The registration is
        // disposed at the end so later tests do not reach this object.
        val registration = JsBridgeImpl.register(half, JsBridgeImpl.RXBUSMESSAGE_TAG)
        val bridge = AndroidJavascriptInterface()
        // hal is only a prefix of half and must not match, so got stays null.
        bridge.call("""{"callMethod":"hal","params":[1.5]}""")
        TestHost.idle()
        assertNull(half.got)
        // 2.5 arrives unchanged, not rounded to an integer.
        bridge.call("""{"callMethod":"half","params":[2.5]}""")
        TestHost.idle()
        assertEquals(2.5, half.got)
        registration.dispose()

        val view = QsbkWebView(RuntimeEnvironment.getApplication())
        // callJsMethod joins the function name and arguments into a call expression: strings are
        // quoted and numbers written as they are.
        JsBridgeImpl.callJsMethod(view, "Interface.onNativeResp", listOf("onShow", 3), ValueCallback<String> {})
        assertEquals("Interface.onNativeResp(\"onShow\",3)", shadowOf(view).lastEvaluatedJavascript)
    }

    @Test
    fun linksOpenTheMappedScreensAndWithdrawResultShowsCashoutAd() {
        // The ad config is read from the same file the server serves for channel 205, so the
        // cashout ad can show without a fetch.
        AppConfig.adConfig = GsonUtils.fromJson(File("stubs/server/data/get_redis_cfg/205.json").readText(),
            AdConfigResponse::class.java)
        val webController = open("https://game.example.com/g?ref=205")
        val web = webController.get()
        // jump with a qsbk link starts it for a result with request code 1.
        CatJsCommonMethod().jump("qsbk:///withdraw")
        val link = shadowOf(web).nextStartedActivityForResult
        assertEquals(1, link.requestCode)

        // Each link must resolve to SchemeDispatchActivity, which finishes at once and starts the
        // screen mapped to the link's path.
        fun dispatch(intent: Intent): Intent {
            val resolved = web.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
            assertEquals(SchemeDispatchActivity::class.java.name, resolved)
            val dispatcher = Robolectric.buildActivity(SchemeDispatchActivity::class.java, intent).setup().get()
            assertTrue(dispatcher.isFinishing)
            return shadowOf(dispatcher).nextStartedActivity
        }
        val withdrawIntent = dispatch(Intent(link.intent))
        assertEquals(WithdrawActivity::class.java.name, withdrawIntent.component?.className)
        // FLAG_ACTIVITY_FORWARD_RESULT sends the withdraw screen's result to the game page that
        // started the link, not to the dispatcher.
        assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, withdrawIntent.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        // The browse link keeps its query, so the dispatched intent still has title T.
        val browse = dispatch(Intent(Intent.ACTION_VIEW, Uri.parse("qsbk:///browse?url=https://a.example.com&title=T")))
        assertEquals(BrowseWebActivity::class.java.name, browse.component?.className)
        assertEquals("T", browse.data?.getQueryParameter("title"))
        val page = dispatch(Intent(Intent.ACTION_VIEW, Uri.parse("qsbk:///web?url=https://b.example.com")))
        assertEquals(WebActivity::class.java.name, page.component?.className)

        // leaving the withdraw screen answers 1001, and the game page then shows the cashout ad
        webController.pause()
        // The lifecycle order matches a real switch: the game page pauses, withdraw comes up, then
        // the game page stops.
        val withdrawController = Robolectric.buildActivity(WithdrawActivity::class.java, withdrawIntent).setup()
        webController.stop()
        val withdraw = withdrawController.get()
        withdraw.onBackPressed()
        assertEquals(1001, shadowOf(withdraw).resultCode)
        assertTrue(withdraw.isFinishing)
        withdrawController.pause()
        // The result reaches the game page before it resumes, after which the cashout ad dialog
        // must appear.
        shadowOf(web).receiveResult(link.intent, shadowOf(withdraw).resultCode, null)
        webController.start().resume()
        withdrawController.stop().destroy()
        TestHost.waitUntil { web.supportFragmentManager.fragments.any { it is ScreenAdDialog } }
    }

    @Test
    fun promptWithTheBridgePrefixIsTakenByTheBridge() {
        val web = open("https://game.example.com/g?ref=205").get()
        val view = web.webView()
        val events = ArrayList<JsCallEvent>()
        // JsCallEvents are posted with the WebView's hashCode as tag, so this receiver sees only
        // calls from this page.
        RxBus.getDefault().receive(view.hashCode().toString(), object : RxBusReceiver<JsCallEvent>() {
            override fun receive(event: JsCallEvent) {
                events.add(event)
            }
        })
        // __native_call=> is the prefix the bridge takes; the rest is JSON with action and args.
        val message = """__native_call=>{"action":"showAd","args":{"adSource":"CSJ"}}"""
        val client = shadowOf(view).webChromeClient
        // A prefixed prompt is consumed with true and becomes a JsCallEvent. A plain prompt
        // returns false and is left to default handling.
        assertTrue(client.onJsPrompt(view, "https://game.example.com/g", message, "", null))
        TestHost.idle()
        assertEquals("showAd", events.single().jsCallContract.callMethod)
        assertFalse(client.onJsPrompt(view, "https://game.example.com/g", "plain", "", null))

        // a prompt from another origin (an ad frame) and one with a broken payload are cancelled
        val otherOrigin = ShadowJsPromptResult.newInstance()
        val broken = ShadowJsPromptResult.newInstance()
        // Both prompts are consumed, but neither adds an event. Each result is cancelled, which
        // makes prompt() return null in the page.
        assertTrue(client.onJsPrompt(view, "https://ads.example.net/frame", message, "", otherOrigin))
        assertTrue(client.onJsPrompt(view, "https://game.example.com/g", "__native_call=>{broken", "", broken))
        TestHost.idle()
        assertEquals(1, events.size)
        assertTrue(shadowOf(otherOrigin).wasCancelled() && shadowOf(broken).wasCancelled())
    }

    @Test
    fun withdrawResultFetchesAMissingAdConfigForTheCashoutAd() {
        // Only the channel name is set and reset leaves adConfig null, so the page must fetch the
        // ad config for 205 before it shows the cashout ad.
        AppConfig.name = "205"
        val web = open("https://game.example.com/g?ref=205").get()
        CatJsCommonMethod().jump("qsbk:///withdraw")
        // Delivering WithdrawActivity.RESULT_CODE directly skips running the withdraw screen.
        shadowOf(web).receiveResult(shadowOf(web).nextStartedActivityForResult.intent, WithdrawActivity.RESULT_CODE, null)
        TestHost.waitUntil { web.supportFragmentManager.fragments.any { it is ScreenAdDialog } }
    }

    @Test
    fun destroyedGamePageNoLongerOpensSplash() {
        // The page is taken through pause, stop and destroy before another activity comes up.
        val gone = open("https://game.example.com/g?ref=205").pause().stop().destroy().get()
        // Bringing another activity to the foreground must start nothing from the destroyed page.
        Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(TestHost.started(gone).isEmpty())
    }

    @Test
    fun returningFromBackgroundOpensSplashWhichClosesWithoutSecondGamePage() {
        // isInit true marks start-up as already done, as after a first launch.
        SplashActivity.isInit = true
        val controller = open("https://game.example.com/g?ref=205")
        // Stopping and then starting again counts as a return from background, and SplashActivity
        // is expected to be the last intent started.
        controller.pause().stop()
        controller.start()
        val splashIntent = TestHost.started(controller.get()).last()
        assertEquals(SplashActivity::class.java.name, splashIntent.component?.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
        TestHost.answerPermissions(splash, granted = true)
        val container = splash.findViewById<FrameLayout>(R.id.splash_ad_container)
        TestHost.waitUntil { container.childCount > 0 }
        // Once the splash ad is showing, 4 seconds of clock time pass. With isInit already true,
        // the splash is expected to finish without starting anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(splash.isFinishing)
        assertTrue(TestHost.started(splash).isEmpty())
    }
}
