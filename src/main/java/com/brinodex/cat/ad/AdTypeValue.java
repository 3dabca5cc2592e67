package com.brinodex.cat.ad;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdTypeValue {
    public static final int AD_AWARD_VIDEO = 1;
    public static final int AD_FULL_SCREEN_VIDEO = 2;
    public static final int AD_NATIVE_FEED = 3;
    public static final int AD_NATIVIE_SCREEN = 4;
    public static final int AD_SPLASH = 5;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static boolean check(int adType) {
        return Companion.check(adType);
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Tests the literals 1 to 5, not the constants above, so adding or renumbering a type
         * means editing both; 0 or 6 return false.
         */
        public final boolean check(int adType) {
            return ArraysKt.asList(new Integer[]{1, 2, 3, 4, 5}).contains(adType);
        }
    }
}
