/*
 * Holds a reflected common method, its parameter types keyed by position, and the instance it is
 * invoked on.
 */
package com.brinodex.web.jsbridge

import java.lang.reflect.Method

import kotlin.reflect.KClass

data class JsCallCommonMethodInfo(
    val methodName: String,
    val method: Method,
    val paramTypeMap: Map<Int, KClass<*>>,
    val iJsCallCommontMethod: IJsCallCommontMethod
)
