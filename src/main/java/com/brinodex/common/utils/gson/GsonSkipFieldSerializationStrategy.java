/*
 * Gson exclusion strategy that skips exactly the fields marked with GsonSkipSerializeField and
 * never skips a whole class; it holds no state, so the one shared INSTANCE can be reused.
 */
package com.brinodex.common.utils.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public final class GsonSkipFieldSerializationStrategy implements ExclusionStrategy {
    public static final GsonSkipFieldSerializationStrategy INSTANCE = new GsonSkipFieldSerializationStrategy();

    @Override
	public boolean shouldSkipField(FieldAttributes paramFieldAttributes) {
        // Null attributes give false instead of an exception, and the lookup relies on the
        // annotation's runtime retention.
        return (paramFieldAttributes != null && paramFieldAttributes
                .getAnnotation(GsonSkipSerializeField.class) != null);
    }

    @Override
	public boolean shouldSkipClass(Class<?> paramClass) {
        return false;
    }
}
