/*
 * Holds a nullable callback string that defaults to an empty string.
 */
package com.brinodex.web.jsbridge

data class JsCallbackContract(val callback: String? = "")
