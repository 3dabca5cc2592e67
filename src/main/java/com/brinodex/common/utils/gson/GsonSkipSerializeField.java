/*
 * Runtime-visible field marker that GsonSkipFieldSerializationStrategy looks for to exclude that
 * field.
 */
package com.brinodex.common.utils.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface GsonSkipSerializeField {
}
