/*
 * A JS-to-native call: the native method name, its arguments in order, and an optional JS callback
 * name that callMethod passes as an extra trailing argument.
 */
package com.brinodex.web.jsbridge

data class JsCallContract(val callMethod: String = "",
                          val params: List<Any> = arrayListOf(),
                          val callback: String? = "") {
    /**
     * True only when callMethod is empty; such a call is dropped without dispatch.
     */
    fun isEmtry(): Boolean {
        return callMethod.isNullOrEmpty()
    }

    override fun toString(): String {
        return "JsCallContract(callMethod='$callMethod', params=$params, callback=$callback)"
    }
}
