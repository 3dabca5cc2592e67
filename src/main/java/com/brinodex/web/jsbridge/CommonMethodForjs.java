/*
 * Declares a marker annotation for methods that carries no values; runtime retention lets
 * reflection find it.
 */
package com.brinodex.web.jsbridge;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Documented
public @interface CommonMethodForjs {
}
