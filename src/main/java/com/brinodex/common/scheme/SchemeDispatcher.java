/*
 * Holds one process-wide route table from scheme path to Activity class. Callers add routes
 * through addDispatchMap, and the same package reads them back by path.
 */
package com.brinodex.common.scheme;

import java.util.HashMap;

/**
 * scheme 路由表：路径(带前导斜杠，如 "/web") → 要打开的 Activity，由 SchemeDispatchActivity 分发
 */
public final class SchemeDispatcher {
    public static final SchemeDispatcher INSTANCE = new SchemeDispatcher();

    private final HashMap<String, Class<?>> dispatchMap = new HashMap<>();

    private SchemeDispatcher() {
    }

    /**
     * 加入路由，相同路径覆盖旧的
     */
    public void addDispatchMap(HashMap<String, Class<?>> map) {
        dispatchMap.putAll(map);
    }

    /**
     * Package-private lookup. It returns null when no route exists for the exact path string,
     * leading slash included.
     */
    Class<?> getDispatchClass(String path) {
        return dispatchMap.get(path);
    }
}
