/*
 * Declares both bridge directions: handling a contract sent from JavaScript, and calling a named
 * JavaScript function in a WebView with an optional result callback.
 */
package com.brinodex.web.jsbridge

import android.webkit.ValueCallback
import android.webkit.WebView

interface IJsBridge {
    fun jsCallNativeMethod(contract: JsCallContract): String?
    fun callJsMethod(
        view: WebView?,
        method: String,
        param: List<Any> = ArrayList(),
        callback: ValueCallback<String>? = null
    )
}
