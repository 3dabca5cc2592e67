/*
 * Robolectric tests of AdManager's ad kinds on a plain FragmentActivity. A Recorder callback logs
 * each event name in order and keeps the last view it was handed. The tests check three things:
 * feed and splash ads give their views to the caller; a screen ad lives in a ScreenAdDialog that
 * closes either on a matching RxBus close event or on its close button; a full-screen video
 * reports show, complete and close in that order.
 */
package com.brinodex.cat.ad

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.brinodex.cat.R
import com.brinodex.cat.TestHost
import com.brinodex.cat.ad.dailog.ScreenAdDialog
import com.brinodex.cat.web.WebActivity
import com.brinodex.common.rx.rxbus.RxBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private class Recorder : AdCallback {
        val events = ArrayList<String>()
        var view: View? = null
        override fun addAdView(view: View) {
            this.view = view
            events += "add"
        }
        override fun onShowAd() { events += "show" }
        override fun onClick() { events += "click" }
        override fun onClose() { events += "close" }
        override fun onComplete() { events += "complete" }
        override fun onSkip() { events += "skip" }
    }

    /**
     * Screen ads are found among the activity's fragments, and an empty list means the dialog is
     * gone.
     */
    private fun screenDialog() = activity.supportFragmentManager.fragments.filterIsInstance<ScreenAdDialog>()

    @Test
    fun feedAdFromTheTypeOnlyOverloadAndSplashAdHandTheirViewsToTheCaller() {
        val feed = Recorder()
        // The type-only overload takes no source or ad id. The feed view arrives asynchronously,
        // so the test waits for it.
        AdManager.showAd(activity, AdTypeValue.AD_NATIVE_FEED, feed)
        TestHost.waitUntil { feed.view != null }
        assertEquals(listOf("add", "show"), feed.events)
        // Clicking the view that was handed over must reach onClick, so click handling is bound to
        // that view.
        feed.view!!.performClick()
        assertEquals("click", feed.events.last())

        val splash = Recorder()
        AdManager.showAd(activity, "CSJ", AdTypeValue.AD_SPLASH, "splash-id", splash)
        TestHost.waitUntil { splash.view != null }
        // The caller places the splash view itself, here in the content frame. idle lets any
        // attach-driven work run before the events are checked.
        activity.findViewById<FrameLayout>(android.R.id.content).addView(splash.view)
        TestHost.idle()
        assertEquals(listOf("add", "show"), splash.events)
    }

    @Test
    fun screenAdShowsInItsDialogUntilItsCloseEventOrCloseButton() {
        val ad = Recorder()
        AdManager.showAd(activity, "CSJ", AdTypeValue.AD_NATIVIE_SCREEN, "screen-id", ad)
        TestHost.waitUntil { screenDialog().isNotEmpty() }
        assertTrue(ad.events.contains("show"))
        assertEquals(1, screenDialog().single().getAdContainer().childCount)

        // A close event with the same source but a different ad id leaves the dialog open. Only
        // the one with screen-id closes it.
        RxBus.getDefault().post(WebActivity.EVENT_AD_CLOSE, CloseAdEvent("CSJ", 4, "other-id"))
        TestHost.idle()
        assertEquals(1, screenDialog().size)
        RxBus.getDefault().post(WebActivity.EVENT_AD_CLOSE, CloseAdEvent("CSJ", 4, "screen-id"))
        TestHost.idle()
        // Closing through the event also reports close to the callback.
        assertTrue(screenDialog().isEmpty())
        assertTrue(ad.events.contains("close"))

        // A second screen ad, this time closed with the dialog's own close button.
        AdManager.showAd(activity, "CSJ", AdTypeValue.AD_NATIVIE_SCREEN, "screen-id", Recorder())
        TestHost.waitUntil { screenDialog().isNotEmpty() }
        screenDialog().single().requireView().findViewById<View>(R.id.iv_close_ad).performClick()
        TestHost.idle()
        assertTrue(screenDialog().isEmpty())
    }

    @Test
    fun fullScreenVideoPlaysInTheActivityThenCloses() {
        val video = Recorder()
        AdManager.showAd(activity, "CSJ", AdTypeValue.AD_FULL_SCREEN_VIDEO, "video-id", video)
        TestHost.waitUntil { video.events.contains("show") }
        // Moves the clock 16 seconds, after which a dialog is expected to be showing. Dismissing
        // it produces close after complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertNotNull(ShadowDialog.getLatestDialog())
        ShadowDialog.getLatestDialog().dismiss()
        TestHost.idle()
        assertEquals(listOf("show", "complete", "close"), video.events)
    }
}
