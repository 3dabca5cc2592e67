package com.brinodex.web.jsbridge

import i.q.b
import java.lang.reflect.Method

data class JsCallMethodInfo(
    val methodName: String,
    val method: Method,
    val paramTypeMap: Map<Int, b<*>>
)
