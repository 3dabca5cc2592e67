/*
 * Defines integer codes 1 to 5 for the ad formats and a check that accepts only those codes. The
 * static check delegates to the single Companion instance.
 */
package com.brinodex.cat.ad;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;

public final class AdTypeValue {
    public static final int AD_AWARD_VIDEO = 1;
    public static final int AD_FULL_SCREEN_VIDEO = 2;
    public static final int AD_NATIVE_FEED = 3;
    public static final int AD_NATIVIE_SCREEN = 4;
    public static final int AD_SPLASH = 5;
    /**
     * Created with a null marker, which the two-argument constructor ignores.
     */
    public static final Companion Companion = new Companion(null);

    public static boolean check(int adType) {
        return Companion.check(adType);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * True only for the five constants above; 0 or 6 return false.
         */
        public final boolean check(int adType) {
            // Each int is boxed to Integer, so contains compares by value: check(3) is true and
            // check(-1) is false.
            return Arrays.asList(AD_AWARD_VIDEO, AD_FULL_SCREEN_VIDEO, AD_NATIVE_FEED, AD_NATIVIE_SCREEN, AD_SPLASH)
                    .contains(adType);
        }
    }
}
