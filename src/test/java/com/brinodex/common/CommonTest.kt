/*
 * Robolectric tests for shared helpers: the RxBus event bus, the foreground tracker, the Gson
 * wrapper, AES string encryption and date formatting. Receivers and listeners are anonymous
 * objects that record what reaches them. TestHost.idle() runs after each post so that delivered
 * events are counted before the checks.
 */
package com.brinodex.common

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.brinodex.cat.TestHost
import com.brinodex.common.activitylifecycle.ForegroundCallbacks
import com.brinodex.common.rx.rxbus.RxBus
import com.brinodex.common.rx.rxbus.RxBusReceiver
import com.brinodex.common.utils.DateUtils
import com.brinodex.common.utils.GsonUtils
import com.brinodex.common.utils.aes.AESUtils
import com.brinodex.common.utils.gson.GsonSkipDeserializeField
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.ref.WeakReference
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class CommonTest {
    @Test
    fun rxBusDeliversByTagAndTypeAndStopsWithTheOwner() {
        val strings = object : RxBusReceiver<String>() {
            val got = ArrayList<String>()
            override fun receive(data: String) {
                got.add(data)
            }
        }
        val bus = RxBus.getDefault()
        bus.receive("t", strings)
        // Delivery needs both the tag and the payload type to match: the Int under "t" and the
        // String under "other" are dropped, leaving only "a".
        bus.post("t", "a")
        bus.post("t", 1)
        bus.post("other", "b")
        TestHost.idle()
        assertEquals(listOf("a"), strings.got)

        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val ints = object : RxBusReceiver<Int>() {
            var count = 0
            override fun receive(data: Int) {
                count++
            }
        }
        // With an owner, delivery stops once that activity is destroyed: the post before destroy
        // is counted and the one after is not, so count ends at 1.
        bus.receive(owner.get(), "n", ints)
        bus.post("n", 1)
        TestHost.idle()
        owner.pause().stop().destroy()
        bus.post("n", 2)
        TestHost.idle()
        assertEquals(1, ints.count)
    }

    @Test
    fun foregroundCallbacksReportBackgroundThenForegroundOnce() {
        val events = ArrayList<String>()
        ForegroundCallbacks.get().addListener(object : ForegroundCallbacks.Listener {
            override fun onAppForeground(activity: WeakReference<Activity>?) {
                events += "fg"
            }
            override fun onAppBackground(activity: WeakReference<Activity>?) {
                events += "bg"
            }
        })
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(first.get(), ForegroundCallbacks.get().currentActivity())
        val second = Robolectric.buildActivity(Activity::class.java).create().start()
        // Moving from first to second raises no event, because second was started before first
        // stopped, so the app never has no started activity.
        first.pause().stop()
        second.resume()
        assertSame(second.get(), ForegroundCallbacks.get().currentActivity())
        assertEquals(emptyList<String>(), events)
        // Stopping the last started activity reports bg; starting it again reports fg, once each.
        second.pause().stop()
        second.start()
        assertEquals(listOf("bg", "fg"), events)
    }

    /**
     * The non-null defaults ("x", "kept") show whether parsing replaced a field or left it alone.
     */
    class Bean {
        var name: String? = "x"
        @GsonSkipDeserializeField
        var secret: String? = "kept"
    }

    @Test
    fun utilityRules() {
        // strings: JSON null and the text "null" become ""
        val bean = GsonUtils.fromJson("""{"name":null,"secret":"s"}""", Bean::class.java)
        assertEquals("", bean.name)
        // The match ignores case: "NULL" is emptied too.
        assertEquals("", GsonUtils.fromJson("""{"name":"NULL"}""", Bean::class.java).name)
        // the skip annotation keeps a field out of deserialisation
        assertEquals("kept", GsonUtils.createGsonSkipField().fromJson("""{"secret":"s"}""", Bean::class.java).secret)
        // an array element gives a list of the element type; reset() rebuilds the shared Gson
        assertEquals("a", GsonUtils.fromJsonList(JsonParser.parseString("""[{"name":"a"}]"""), Bean::class.java)[0].name)
        GsonUtils.reset()
        // The annotated field is still written: the annotation applies to reading, and the fields
        // come out in declaration order.
        assertEquals("""{"name":"x","secret":"kept"}""", GsonUtils.toJson(Bean()))

        val key = "0123456789abcdef"
        // The key is 16 ASCII characters, so 16 bytes, an AES-128 key length; the round trip keeps
        // the Chinese characters.
        val sealed = AESUtils.encryptQiubai(key, "猫咪 cat")
        assertNotEquals("猫咪 cat", sealed)
        assertEquals("猫咪 cat", AESUtils.decryptQiubai(key, sealed))
        // a failed encryption never hands back the plain text
        assertEquals("", AESUtils.encryptQiubai("short", "猫咪 cat"))

        val zone = TimeZone.getDefault()
        // formatDateToString uses the default zone, so the test pins GMT+8, where this instant
        // reads 8 hours after UTC, and restores the zone in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"))
        try {
            assertEquals("2020-11-02 17:56:12", DateUtils.formatDateToString(1604310972000L))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
