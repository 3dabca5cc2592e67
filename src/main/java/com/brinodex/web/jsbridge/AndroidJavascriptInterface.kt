/*
 * Converts a named JavaScript call and its argument map into a JsCallContract and returns
 * JsBridgeImpl's result.
 */
package com.brinodex.web.jsbridge

/**
 * 将参数转换为 JsCallContract 并交给 JsBridgeImpl 处理
 */
fun jsCallNativeTransition(name: String?, map: HashMap<*, *>, callbackId: String?): String? {
    if (name != null) {
        val params = ArrayList<Any>()
        // With two or more entries, every string-keyed non-null value is copied into one map,
        // which becomes the first param.
        if (map.size > 1) {
            val arguMap = HashMap<String, Any>()
            for (entry in map.entries) {
                val key = entry.key
                if (key is String) {
                    val value = entry.value
                    if (value != null) {
                        arguMap[key] = value
                    }
                }
            }
            // A "webview" entry is taken out of that map and appended as the second param.
            val host = if (arguMap.containsKey("webview")) {
                arguMap.get("webview").also { arguMap.remove("webview") }
            } else {
                null
            }
            params.add(arguMap)
            host?.also { params.add(it) }
        } else {
            // With zero or one entry, each non-null value becomes a param directly, so an empty
            // map gives none.
            val valueSet = map.values
            for (value in valueSet) {
                if (value != null) {
                    params.add(value)
                }
            }
        }
        //这个地方做了一个空安全
        val fixCallbackId = if (callbackId == null || callbackId.isEmpty()) "" else callbackId

        val contract = JsCallContract(
            callMethod = name,
            params = params,
            callback = fixCallbackId
        )
        return JsBridgeImpl.jsCallNativeMethod(contract)
    }
    // A null name returns an empty string without reaching the bridge.
    return ""
}
