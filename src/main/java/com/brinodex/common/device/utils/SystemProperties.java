/*
 * Reads Android system properties through reflection. The static initializer looks up the class
 * android.os.SystemProperties and its public get(String) method once and caches that Method. Both
 * get overloads invoke the cached Method and trim the string it returns. If the class or method
 * cannot be found, the cached Method is null, and lookups return null or the given default instead
 * of failing.
 */
package com.brinodex.common.device.utils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.lang.reflect.Method;

public final class SystemProperties {
    public static final SystemProperties INSTANCE = new SystemProperties();

    /**
     * This runs after INSTANCE is assigned, so the private helpers can already be called through
     * it here.
     */
    public static final Method getStringProperty = INSTANCE.getMethod(INSTANCE.getClass("android.os.SystemProperties"));

    public static final String get(String key) {
        if (key == null) {
            Intrinsics.checkNotNullParameter(key, "key");
            throw null;
        }
        String value = null;
        try {
            Method method = getStringProperty;
            // The method is invoked with a null receiver, as for a static method; a null Method
            // gives null here instead of throwing.
            Object invoke = method != null ? method.invoke(null, key) : null;
            if (invoke != null) {
                value = StringsKt.trim((CharSequence) invoke).toString();
            }
        } catch (Exception e) {
            // Reflection errors are only printed, so the caller receives null.
            e.printStackTrace();
        }
        return value;
    }

    public static final String get(String key, String defaultValue) {
        if (key == null) {
            Intrinsics.checkNotNullParameter(key, "key");
            throw null;
        }
        // Starting from the default means an exception also returns it; for example, a value of "
        // " trims to empty and defaultValue is returned.
        String value = defaultValue;
        try {
            Method method = getStringProperty;
            String trimmed = null;
            Object invoke = method != null ? method.invoke(null, key) : null;
            if (invoke != null) {
                trimmed = StringsKt.trim((CharSequence) invoke).toString();
            }
            // fall back to the default when the property is missing or blank
            if (trimmed != null && trimmed.length() != 0) {
                value = trimmed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private final Class<?>  getClass(String className) {
        Class<?> cls;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            try {
                // If Class.forName fails, the system class loader is tried before giving up with
                // null.
                cls = ClassLoader.getSystemClassLoader().loadClass(className);
            } catch (ClassNotFoundException e2) {
                e2.printStackTrace();
                cls = null;
            }
        }
        return cls;
    }

    private final Method getMethod(Class<?> cls) {
        Method method = null;
        if (cls != null) {
            try {
                // Any failure to find get(String) is printed and leaves null.
                method = cls.getMethod("get", String.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return method;
    }
}
