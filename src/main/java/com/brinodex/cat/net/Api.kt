/*
 * Builds request URLs against a host that a JVM property can override, and runs GET requests on
 * the IO dispatcher, returning each result in a ResponeWarpper. User info and channel config hand
 * the request to ResponseCovert for execution and parsing. Ad config runs the call itself on the
 * shared OkHttp client and parses the body with Gson.
 */
package com.brinodex.cat.net

import com.brinodex.cat.ad.config.AdConfigResponse
import com.brinodex.cat.config.ChannelConfig
import com.brinodex.cat.user.UserInfo

import com.brinodex.common.net.AppNetworkManager
import com.brinodex.common.utils.GsonUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Request
import okhttp3.Response

object Api {

    const val DEBUG_HOST = "https://qa.news-app.example"
    const val HOST = "https://news.news-app.example"
    const val TAG = "Api"
    var isDebug = false

    /**
     * The JVM system property "cat.api.host" (e.g. http://127.0.0.1:8080) replaces HOST when set.
     */
    fun createUrl(path: String): String {
        return (System.getProperty("cat.api.host") ?: HOST) + path
    }

    /**
     * The %s takes the channel; for example, channel "abc" gives the query "?ref=abc".
     */
    const val CHANLE_CONFIG = "/toutiao/api/cat_game_ref_config?ref=%s"


    const val USER_INFO = "/yuedu/api/app_cats_game/user_cats_info"

    /**
     * The %s takes the config name, while pageid stays fixed.
     */
    const val REDIS_CFG = "/yuedu/get_redis_cfg?name=%s&pageid=combineApp1main"




    /**
     * 获取用户信息
     */
    suspend fun getUserInfoById(
        uid: String?
    ): ResponeWarpper<UserInfo.DataBean> {
        return withContext(Dispatchers.IO) {
            val request: Request
            val builder: Request.Builder = Request.Builder()
            // uid is appended as is, so a null uid sends "?u=null".
            builder.url(Api.createUrl(USER_INFO) + "?u=" + uid)
            builder.get()
            request = builder.build()
            val responseCovert = ResponseCovert<UserInfo.DataBean>()
            responseCovert.executeRequest(request, UserInfo.DataBean::class.java)
        }
    }


    suspend fun getAdConfig(name: String): ResponeWarpper<AdConfigResponse> {
        return withContext(Dispatchers.IO) {
            val builder: Request.Builder = Request.Builder()
            // Formatting happens after the host is prepended, so the name fills the only %s in the
            // full URL.
            val url = String.format(createUrl(REDIS_CFG), name)

            builder.url(url)
            builder.get()
            val request = builder.build()
            // An exception during execution is printed and turned into a null response, which
            // leads to the failure branch below.
            val response: Response? = try {
                AppNetworkManager.okHttpClient().newCall(request).execute()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Only status 200 counts as success; any other code, including other 2xx codes, is
            // treated as a network error.
            return@withContext if (response != null && response.code() == 200 && response.body() != null) {
                // bytes() reads the whole body and closes it, so no separate close is needed on
                // this path.
                val bytes = response.body()?.bytes()
                val dataBean = bytes?.let {
                    GsonUtils.fromJson<AdConfigResponse>(
                        String(it, Charsets.UTF_8),
                        AdConfigResponse::class.java
                    )
                }
                // Gson yields null for an empty body, which is reported with the same error as a
                // failed request.
                if (dataBean != null) {
                    ResponeWarpper<AdConfigResponse>().apply {
                        isSuccess = true
                        data = dataBean
                    }
                } else {
                    ResponeWarpper<AdConfigResponse>().apply {
                        isSuccess = false
                        errorMessage = "网络错误"
                    }
                }
            } else {
                // Closing the unread body releases the connection; when the response is null,
                // there is nothing to close.
                response?.body()?.close()
                ResponeWarpper<AdConfigResponse>().apply {
                    isSuccess = false
                    errorMessage = "网络错误"
                }
            }

        }
    }


    /**
     * 获取channel信息
     */
    suspend fun getChannelConfig(channel: String): ResponeWarpper<ChannelConfig> {
        return withContext(Dispatchers.IO) {
            val request: Request
            val builder: Request.Builder = Request.Builder()
            val url = String.format(createUrl(CHANLE_CONFIG), channel)

            builder.url(url)
            builder.get()
            request = builder.build()
            val responseCovert = ResponseCovert<ChannelConfig>()
            responseCovert.executeRequest(request, ChannelConfig::class.java)
        }
    }


}
