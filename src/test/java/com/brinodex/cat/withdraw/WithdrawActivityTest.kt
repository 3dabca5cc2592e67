/*
 * Robolectric tests for the withdraw screen and the sign-in streak behind it. setUp resets
 * TestHost and the preferences, sets uid 7 and loads the ad config from JSON. open() then builds
 * the activity and waits for the user info. Two tests drive the screen by clicks and read back its
 * texts and toasts; the third calls SignRecord directly.
 */
package com.brinodex.cat.withdraw

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.brinodex.cat.R
import com.brinodex.cat.TestHost
import com.brinodex.cat.ad.config.AdConfigResponse
import com.brinodex.cat.ad.dailog.ScreenAdDialog
import com.brinodex.cat.config.AppConfig
import com.brinodex.common.utils.DateUtils
import com.brinodex.common.utils.GsonUtils
import com.brinodex.common.widget.MarqueeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WithdrawActivityTest {
    @Before
    fun setUp() {
        TestHost.reset()
        SPUtils.getInstance().clear()
        AppConfig.uid = "7"
        AppConfig.adConfig = GsonUtils.fromJson(File("stubs/server/data/get_redis_cfg/205.json").readText(),
            AdConfigResponse::class.java)
    }

    private fun open(): WithdrawActivity {
        val withdraw = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        // The user info arrives after setup() returns; waiting for it keeps the text checks from
        // reading an unfilled screen.
        TestHost.waitUntil { AppConfig.userInfo != null }
        return withdraw
    }

    private fun WithdrawActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The text of the last toast: ToastUtils shows a system toast with its own view. */
    private fun lastToast(): String {
        TestHost.idle()
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Fails unless a toast was shown and its view holds exactly one TextView.
        return texts(ShadowToast.getLatestToast().view!!).single()
    }

    @Test
    fun showsCoinsLevelMarqueeAdsAndFollowsTheAmountGrid() {
        val withdraw = open()
        assertEquals("12345金币\t=\t1.23元", withdraw.text(R.id.tv_current_momey))
        // Below level 12 the text gives the level rule and the current level; at level 12 the
        // sign-in test shows the sign-in rule instead.
        assertEquals("提现说明：\n1.合成猫咪最高等级至12级可获得提现机会;\n2.当前猫咪等级：8/12", withdraw.text(R.id.tv_withdraw_desc))
        assertEquals("提现金额：0.3元", withdraw.text(R.id.tv_account_momey))
        val marquee = withdraw.findViewById<MarqueeView>(R.id.marquee_view)
        assertEquals(101, marquee.childCount)
        assertTrue(marquee.isFlipping)
        val bottomAd = withdraw.findViewById<FrameLayout>(R.id.withdraw_ad_container)
        // The banner and ScreenAdDialog appear asynchronously, so the wait needs both a child in
        // the container and the dialog fragment.
        TestHost.waitUntil { bottomAd.childCount > 0 && withdraw.supportFragmentManager.fragments.any { it is ScreenAdDialog } }

        withdraw.findViewById<TextView>(R.id.tv_btn_withdraw).performClick()
        assertEquals("合成猫咪最高等级至12级可获得提现机会;当前猫咪等级：8", lastToast())

        val grid = withdraw.findViewById<RecyclerView>(R.id.rcv_money_select)
        // Position 1 is the 3.0 cell; the click goes to its inner wsv_money view.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.wsv_money).performClick()
        TestHost.idle()
        assertEquals("提现金额：3.0元", withdraw.text(R.id.tv_account_momey))
        val indicator = withdraw.findViewById<View>(R.id.view_indicator)
        val item = grid.getChildAt(1)
        assertEquals(View.VISIBLE, indicator.visibility)
        // The indicator's start margin centres it under the chosen cell: a cell from 120 to 240
        // with a 20-pixel indicator gives 120 + 60 - 10 = 170, with integer division.
        assertEquals(item.left + (item.right - item.left) / 2 - indicator.width / 2,
            (indicator.layoutParams as LinearLayout.LayoutParams).marginStart)
        withdraw.findViewById<TextView>(R.id.tv_btn_withdraw).performClick()
        // With 3.0 chosen, the toast no longer gives the level rule but asks for the 0.3
        // withdrawal first.
        assertEquals("请先提现0.3元", lastToast())
        // with a header and a footer, the footer (last adapter item) gets no grid offsets
        val offsets = Rect()
        GlidLayoutItemDecoration(10, 3, true, true).getItemOffsets(offsets, grid.getChildAt(2), grid, RecyclerView.State())
        assertEquals(Rect(), offsets)
    }

    @Test
    fun fromLevel12SignInPlaysTheRewardVideoAndRecordsTheDay() {
        // TestHost.serve answers user_cats_info with 5000 coins and level 12; setting cat.api.host
        // before open() makes the screen load that user.
        System.setProperty("cat.api.host",
            TestHost.serve(mapOf("user_cats_info/default.json" to """{"err":0,"data":{"cur_coin":5000,"lv":12}}""")))
        val withdraw = open()
        assertEquals("提现说明：\n1.连续签到10天可获得提现机会;\n2.今日未签到，已连续签到0天", withdraw.text(R.id.tv_withdraw_desc))
        val signWrapper = withdraw.findViewById<FrameLayout>(R.id.fl_sign_wrapper)
        assertEquals(View.VISIBLE, signWrapper.visibility)

        withdraw.findViewById<TextView>(R.id.tv_btn_sign).performClick()
        TestHost.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Sixteen seconds passes the 15-second placeholder video, so completion and the reward
        // fire before the dismiss, which then does not count as a skip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        ShadowDialog.getLatestDialog().dismiss()
        TestHost.idle()
        assertEquals("提现说明：\n1.连续签到10天可获得提现机会;\n2.今日已签到，已连续签到1天", withdraw.text(R.id.tv_withdraw_desc))
        assertEquals(View.GONE, signWrapper.visibility)
        withdraw.findViewById<TextView>(R.id.tv_btn_withdraw).performClick()
        assertEquals("连续签到10天可获得提现机会,当前已签到1天", lastToast())
    }

    @Test
    fun signStreakKeepsYesterdayResetsAfterAGapAndWrapsAtNine() {
        val sp = SPUtils.getInstance()
        val day = 24 * 60 * 60 * 1000L
        // A sign date of yesterday keeps the stored count of 5, yet today still counts as
        // unsigned.
        sp.put("sign_date", DateUtils.formatDateToNoHourString(System.currentTimeMillis() - day))
        sp.put("signCount", 5)
        assertEquals(5, SignRecord.INSTANCE.signCount)
        assertFalse(SignRecord.INSTANCE.todayisSigned())

        sp.put("sign_date", DateUtils.formatDateToNoHourString(System.currentTimeMillis() - 2 * day))
        // A date two days back breaks the streak: reading signCount gives 0 and also writes 0 back
        // to the store.
        assertEquals(0, SignRecord.INSTANCE.signCount)
        assertEquals(0, sp.getInt("signCount"))

        // Each save adds one, even on the same day: eight saves from 0 give 8 and mark today
        // signed.
        repeat(8) { SignRecord.INSTANCE.saveSignCount() }
        assertTrue(SignRecord.INSTANCE.todayisSigned())
        assertEquals(8, SignRecord.INSTANCE.signCount)
        // The ninth save wraps the count to 0 rather than reaching 9.
        SignRecord.INSTANCE.saveSignCount()
        assertEquals(0, SignRecord.INSTANCE.signCount)
    }
}
