package com.brinodex.common.utils.gson;

import g.c.b.b;
import g.c.b.c;

public final class GsonSkipFieldSerializationStrategy implements b {
    public static final GsonSkipFieldSerializationStrategy INSTANCE = new GsonSkipFieldSerializationStrategy();

    @Override
	public boolean shouldSkipField(c paramFieldAttributes) {
        // Skips only fields that carry GsonSkipSerializeField; null attributes are never skipped.
        return (paramFieldAttributes != null && paramFieldAttributes.a
                .getAnnotation(GsonSkipSerializeField.class) != null);
    }

    @Override
	public boolean shouldSkipClass(Class<?> paramClass) {
        // No class is ever skipped whole; exclusion is per field only.
        return false;
    }
}
