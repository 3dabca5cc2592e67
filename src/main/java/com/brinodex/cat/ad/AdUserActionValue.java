/*
 * String names for seven ad events. Each name pairs with one AdCallback event method, every one
 * except addAdView.
 */
package com.brinodex.cat.ad;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdUserActionValue {
    public static final String AD_CLICK = "adClick";
    public static final String AD_CLOSE = "adClose";
    public static final String AD_COMPLETE = "adComplete";
    public static final String AD_ERROR = "adError";
    public static final String AD_SHOW = "adShow";
    public static final String AD_SKIP = "adSkip";
    public static final String AD_TIMEOUT = "adTimeout";
    /**
     * The Companion has no members and is created once with a null marker.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
