package com.brinodex.cat.web

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brinodex.cat.R
import com.brinodex.web.webview.IndicatorWebView
import com.brinodex.web.webview.indicator.DefalutCoolIndicatorLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowseWebActivityTest {
    private fun open(query: String) = Robolectric.buildActivity(BrowseWebActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), BrowseWebActivity::class.java)
            .setData(Uri.parse("qsbk:///browse?$query"))).setup().get()

    @Test
    fun givenTitleStaysAndBackArrowWalksHistoryThenCloses() {
        val browse = open("url=https://a.example.com/x&title=Help")
        val view = browse.findViewById<IndicatorWebView>(R.id.browse_web_view).salamWebView
        assertEquals("https://a.example.com/x", shadowOf(view).lastLoadedUrl)
        shadowOf(view).webChromeClient.onReceivedTitle(view, "Page")
        // A title from the link is kept even after the page reports its own.
        assertEquals("Help", browse.findViewById<TextView>(R.id.tv_title).text.toString())

        // While history exists, the back arrow goes back once instead of closing. Once history is
        // empty, back finishes the activity.
        shadowOf(view).setCanGoBack(true)
        browse.findViewById<ImageView>(R.id.iv_back).performClick()
        assertEquals(1, shadowOf(view).goBackInvocations)
        assertFalse(browse.isFinishing)
        shadowOf(view).setCanGoBack(false)
        browse.onBackPressed()
        assertTrue(browse.isFinishing)
    }

    @Test
    fun pageTitleIsShownAndIndicatorFollowsProgress() {
        val browse = open("url=https://a.example.com/x")
        val web = browse.findViewById<IndicatorWebView>(R.id.browse_web_view)
        val view = web.salamWebView
        shadowOf(view).webChromeClient.onReceivedTitle(view, "Page")
        assertEquals("Page", browse.findViewById<TextView>(R.id.tv_title).text.toString())

        // Progress 5 then 50 shows the indicator with the bar at 50, and 100 hides it again.
        val indicator = web.indicatorLayout as DefalutCoolIndicatorLayout
        shadowOf(view).webChromeClient.onProgressChanged(view, 5)
        shadowOf(view).webChromeClient.onProgressChanged(view, 50)
        assertEquals(View.VISIBLE, indicator.visibility)
        assertEquals(50, indicator.progressBar.progress)
        shadowOf(view).webChromeClient.onProgressChanged(view, 100)
        assertEquals(View.GONE, indicator.visibility)
    }

    @Test
    fun noUrlCloses() {
        // With no url there is nothing to load, so the activity finishes during setup.
        assertTrue(open("title=Help").isFinishing)
    }
}
