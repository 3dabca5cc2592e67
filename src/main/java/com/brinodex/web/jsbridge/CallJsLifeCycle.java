/*
 * Holds the lifecycle module and action names, each already wrapped in single quotes like a
 * JavaScript string literal.
 */
package com.brinodex.web.jsbridge;

import androidx.annotation.Keep;

@Keep
public class CallJsLifeCycle {
	public final static String MODULE = "'lifecycle'";

	public final static String ACTION_SHOW = "'show'";

	public final static String ACTION_HIDE = "'hide'";
}
