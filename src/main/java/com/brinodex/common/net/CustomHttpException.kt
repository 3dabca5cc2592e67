/*
 * Runtime exception that carries a numeric code and an optional JSON error payload;
 * handleException just toasts the message, ignoring both arguments.
 */
package com.brinodex.common.net

import com.blankj.utilcode.util.ToastUtils
import androidx.fragment.app.FragmentActivity
import org.json.JSONObject

/**
 * 自定义一个报错类型;
 */
open class CustomHttpException(
    message: String,
    val code: Int,
    val errData: JSONObject? = null
) : RuntimeException(message) {

    @Suppress("unused")
    open fun handleException(errorHandler: FragmentActivity?, tip: String? = null) {
        ToastUtils.showShort(message)
    }
}
