/*
 * Wraps a list of JsCallbackInfo entries as one value object.
 */
package com.brinodex.cat.ad

data class JsMethodCallback(val callback: List<JsCallbackInfo>)
