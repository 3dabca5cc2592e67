/*
 * Immutable pair of a nullable type and method string, compared by value.
 */
package com.brinodex.cat.ad

data class JsCallbackInfo(
    val type: String?,
    val method: String?
)
