package com.brinodex.cat.config;

import i.n.c.f_2;

public final class Constants {
    public static final Companion Companion = new Companion((f_2) null);
    public static final String APP_NAME = "疯狂合体猫";

    public static final class Companion {
        public Companion() {
        }

        public Companion(f_2 marker) {
            this();
        }
    }
}
