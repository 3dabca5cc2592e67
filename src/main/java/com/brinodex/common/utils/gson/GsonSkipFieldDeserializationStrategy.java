package com.brinodex.common.utils.gson;

import g.c.b.b;
import g.c.b.c;

public final class GsonSkipFieldDeserializationStrategy implements b {
    public static final GsonSkipFieldDeserializationStrategy INSTANCE = new GsonSkipFieldDeserializationStrategy();

    @Override
	public boolean shouldSkipField(c paramFieldAttributes) {
        // Skips only fields that carry GsonSkipDeserializeField; null attributes are never
        // skipped.
        return (paramFieldAttributes != null && paramFieldAttributes.a
                .getAnnotation(GsonSkipDeserializeField.class) != null);
    }

    @Override
	public boolean shouldSkipClass(Class<?> paramClass) {
        // No class is ever skipped as a whole; exclusion works per field only.
        return false;
    }
}
