/*
 * Pairs a JS call contract with its resolved method info, which may be null.
 */
package com.brinodex.web.jsbridge

data class JsCallEvent(val jsCallContract: JsCallContract, val jsCallMethodInfo: JsCallMethodInfo?)
