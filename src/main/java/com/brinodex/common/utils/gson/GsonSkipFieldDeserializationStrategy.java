/*
 * Gson exclusion strategy that skips exactly the fields marked with GsonSkipDeserializeField and
 * never skips a whole class; it holds no state, so the one shared INSTANCE can be reused.
 */
package com.brinodex.common.utils.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public final class GsonSkipFieldDeserializationStrategy implements ExclusionStrategy {
    public static final GsonSkipFieldDeserializationStrategy INSTANCE = new GsonSkipFieldDeserializationStrategy();

    @Override
	public boolean shouldSkipField(FieldAttributes paramFieldAttributes) {
        // Null attributes give false instead of an exception, and the lookup works only because
        // the annotation is retained at runtime.
        return (paramFieldAttributes != null && paramFieldAttributes
                .getAnnotation(GsonSkipDeserializeField.class) != null);
    }

    @Override
	public boolean shouldSkipClass(Class<?> paramClass) {
        return false;
    }
}
