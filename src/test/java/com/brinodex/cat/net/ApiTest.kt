/*
 * Tests how Api wraps results, against a local server built from three data files. err 0 gives
 * success with data, and any other err gives failure with err_msg. HTTP errors or an unreachable
 * host give failure with one fixed network-error message. Each call sets cat.api.host and runs the
 * suspend function with runBlocking.
 */
package com.brinodex.cat.net

import com.brinodex.cat.TestHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    private val host = TestHost.serve(mapOf(
        "user_cats_info/1.json" to """{"err":0,"data":{"cur_coin":5,"lv":3}}""",
        "user_cats_info/2.json" to """{"err":7,"err_msg":"账号异常"}""",
        "get_redis_cfg/205.json" to """{"open":{"type":"CSJ","script":"5","src":"s1"},"popwinShowTimes":2}"""))

    private fun <T> call(host: String, block: suspend () -> T): T {
        System.setProperty("cat.api.host", host)
        return runBlocking { block() }
    }

    @Test
    fun errZeroGivesDataOtherErrGivesItsMessage() {
        val ok = call(host) { Api.getUserInfoById("1") }
        assertTrue(ok.isSuccess)
        assertEquals(5, ok.data!!.cur_coin)
        assertEquals(3, ok.data!!.lv)
        val bad = call(host) { Api.getUserInfoById("2") }
        assertFalse(bad.isSuccess)
        assertEquals("账号异常", bad.errorMessage)
    }

    @Test
    fun httpErrorAndUnreachableServerGiveNetworkError() {
        // Ids with no data file (3 and 999), an empty channel name and calls to the failing host
        // must all end with the same message.
        for (result in listOf(call(host) { Api.getUserInfoById("3") }, call("http://127.0.0.1:9") { Api.getChannelConfig("") },
                call(host) { Api.getAdConfig("999") }, call("http://127.0.0.1:9") { Api.getAdConfig("205") })) {
            assertFalse(result.isSuccess)
            assertEquals("网络错误", result.errorMessage)
        }
    }

    @Test
    fun adConfigIsReadFromThePlainBody() {
        // The ad config file has no err/data wrapper, yet the call succeeds and the whole body
        // becomes data.
        val config = call(host) { Api.getAdConfig("205") }
        assertTrue(config.isSuccess)
        assertEquals("s1", config.data!!.open.src)
        assertEquals(2, config.data!!.popwinShowTimes)
    }
}
