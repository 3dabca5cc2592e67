/*
 * Marker annotation with no members, kept only in source.
 */
package com.brinodex.cat.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdUserAction {
}
