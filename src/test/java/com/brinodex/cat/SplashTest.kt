/*
 * Robolectric tests of the launch screen against the local GameServer that TestHost starts. Each
 * test begins with TestHost.reset, which points the API host at that server and clears AppConfig
 * and SplashActivity.isInit. splash() then builds SplashActivity and answers its permission
 * request. The tests cover app start-up wiring, the granted path through the open ad to the game
 * page, the denied path's settings dialog, and the fallbacks when the server fails or sends a
 * blank channel URL.
 */
package com.brinodex.cat

import android.content.DialogInterface
import android.provider.Settings
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brinodex.cat.config.AppConfig
import com.brinodex.cat.web.WebActivity
import com.brinodex.common.activitylifecycle.ForegroundCallbacks
import com.brinodex.common.net.AppNetworkManager
import com.brinodex.common.utils.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @Before
    fun setUp() = TestHost.reset()

    /**
     * setup() runs create, start and resume, and the activity must have requested permissions by
     * then. answerPermissions replies to the last request, so a splash that requested none would
     * fail here.
     */
    private fun splash(granted: Boolean): SplashActivity =
        Robolectric.buildActivity(SplashActivity::class.java).setup().get().also {
            TestHost.answerPermissions(it, granted)
        }

    @Test
    fun processStartInitialisesTheApp() {
        val app = RuntimeEnvironment.getApplication()
        // The Robolectric application is expected to be App. Its start-up must already have filled
        // GlobalContext, left debug off, handed itself to AppNetworkManager and registered
        // ForegroundCallbacks.
        assertTrue(app is App)
        assertSame(app, GlobalContext.getAppContext())
        assertFalse(GlobalContext.isDebugMode())
        assertSame(app, AppNetworkManager.getInstance().application)
        assertNotNull(ForegroundCallbacks.get())
    }

    @Test
    fun grantedStartupShowsTheOpenAdThenOpensTheGamePageOnce() {
        val splash = splash(granted = true)
        val container = splash.findViewById<FrameLayout>(R.id.splash_ad_container)
        // The ad view reaches the container on the main looper only after IO on other threads, so
        // the test polls instead of idling once.
        TestHost.waitUntil { container.childCount > 0 }
        // By the time the ad shows, the channel name is expected to be 205 and the ad config to
        // hold a cashout entry.
        assertEquals("205", AppConfig.name)
        assertNotNull(AppConfig.adConfig?.cashout)

        // the skip button of the ad, then its countdown: only the first opens the game page
        val skip = (container.getChildAt(0) as FrameLayout).getChildAt(1) as Button
        skip.performClick()
        // Waiting for isFinishing lets queued work such as the countdown run too. The single
        // started intent then shows that the later trigger opened nothing more.
        TestHost.waitUntil { splash.isFinishing }
        val started = TestHost.started(splash)
        assertEquals(1, started.size)
        assertEquals(WebActivity::class.java.name, started[0].component?.className)
        // The game page gets its address in the url query parameter, with ref equal to the channel
        // name.
        assertEquals("https://game.example.com/yuedu/combineApp1?ref=205", started[0].data?.getQueryParameter("url"))
        // isInit is set once start-up completes, which is why reset clears it before each test.
        assertTrue(SplashActivity.isInit)
    }

    @Test
    fun deniedStartupListsEachGroupOnceOffersSettingsAndGoesOn() {
        val splash = splash(granted = false)
        // With everything denied, the splash is expected to show an AlertDialog naming the denied
        // permission groups by label.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        for (group in listOf("存储空间", "位置信息", "电话")) {
            // split(group).size - 1 counts occurrences: a label that appears twice yields three
            // pieces. Requiring exactly 1 catches a group listed once for each of its permissions.
            assertEquals(message, 1, message.split(group).size - 1)
        }
        // The positive button opens this app's details page in system Settings, addressed by a
        // package: URI.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestHost.idle()
        val settings = TestHost.started(splash).first()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.brinodex.cat", settings.dataString)

        // After the dialog, start-up still goes on to the open ad, though nothing was granted.
        val container = splash.findViewById<FrameLayout>(R.id.splash_ad_container)
        TestHost.waitUntil { container.childCount > 0 }
    }

    @Test
    fun failedServerFallsBackToTheDefaultUrlWithoutAd() {
        // Points the API at a host the test expects every request to fail against.
        System.setProperty("cat.api.host", "http://127.0.0.1:9")
        val splash = splash(granted = true)
        TestHost.waitUntil { splash.isFinishing }
        // On failure the game URL is the API host joined with DEFAULT_URL, and no ad config is
        // kept. single() then requires exactly one started WebActivity.
        assertEquals("http://127.0.0.1:9" + SplashActivity.DEFAULT_URL, AppConfig.url)
        assertNull(AppConfig.adConfig)
        assertEquals(WebActivity::class.java.name, TestHost.started(splash).single().component?.className)
    }

    @Test
    fun blankChannelUrlUsesDefaultUrlAndName100() {
        // A server whose only data file is a channel config that answers err 0 with an empty url.
        val host = TestHost.serve(mapOf("cat_game_ref_config/default.json" to """{"err":0,"data":{"url":""}}"""))
        System.setProperty("cat.api.host", host)
        val splash = splash(granted = true)
        TestHost.waitUntil { splash.isFinishing }
        // A blank channel URL gives channel name 100 and the default path on the same host.
        assertEquals("100", AppConfig.name)
        assertEquals(host + SplashActivity.DEFAULT_URL, AppConfig.url)
    }
}
