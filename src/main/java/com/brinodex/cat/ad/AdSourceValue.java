/*
 * Holds the accepted ad source names, of which CSJ is the only one. It also provides a check that
 * tells whether a string is one of them.
 */
package com.brinodex.cat.ad;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class AdSourceValue {
    public static final String CSJ = "CSJ";
    public static final Companion Companion = new Companion(null);

    public static boolean check(String adSource) {
        return Companion.check(adSource);
    }

    public static final class Companion {
        public final boolean check(String adSource) {
            Intrinsics.checkNotNullParameter(adSource, "adSource");
            // The match is exact and case-sensitive: "CSJ" passes and "csj" fails. A null argument
            // throws before the lookup.
            return Arrays.asList(AdSourceValue.CSJ).contains(adSource);
        }

        public Companion() {
        }

        /**
         * The Kotlin marker argument is ignored and the no-argument constructor runs.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
