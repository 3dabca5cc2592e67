/*
 * Bundles a reflected Method and its name with a map from Int keys to parameter KClass types.
 */
package com.brinodex.web.jsbridge

import kotlin.reflect.KClass
import java.lang.reflect.Method

data class JsCallMethodInfo(
    val methodName: String,
    val method: Method,
    val paramTypeMap: Map<Int, KClass<*>>
)
