/*
 * Declares an empty interface with no methods.
 */
package com.brinodex.web.jsbridge;

public interface IJsCallMethodForWebView {
}
