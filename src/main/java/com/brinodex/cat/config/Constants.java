/*
 * Holds the app's display name as a compile-time constant; the Companion object carries no members
 * of its own.
 */
package com.brinodex.cat.config;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Constants {
    public static final Companion Companion = new Companion(null);
    public static final String APP_NAME = "疯狂合体猫";

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
