/*
 * Declares a final class that implements the empty IJsCallCommontMethod and adds no members.
 */
package com.brinodex.web.jsbridge;

public final class JsCallCommontMethod implements IJsCallCommontMethod {

}
