/*
 * Base class whose constructor reads its own type argument by reflection, so the bus can filter
 * events by class before casting.
 */
package com.brinodex.common.rx.rxbus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * RxBus 事件接收者，只接收数据是 T 实例的事件(T 取自子类的泛型父类，取不到时接收全部)；receive 在主线程回调
 */
public abstract class RxBusReceiver<T> {
    final Class<?> eventType;

    public RxBusReceiver() {
        Type superType = getClass().getGenericSuperclass();
        Type arg = superType instanceof ParameterizedType
                ? ((ParameterizedType) superType).getActualTypeArguments()[0] : null;
        // Generic arguments are reduced to their raw class, so a receiver of List<String> accepts
        // any List.
        if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
        // A type variable or a superclass without parameters leaves eventType null, which accepts
        // all data.
        eventType = arg instanceof Class ? (Class<?>) arg : null;
    }

    boolean accepts(Object data) {
        return eventType == null || eventType.isInstance(data);
    }

    public abstract void receive(T data);
}
