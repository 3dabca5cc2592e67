/*
 * Static helpers that build AutoDispose converters tied to an Android Lifecycle. A subscription
 * passed through as(...) is then disposed by the given owner's lifecycle.
 */
package com.brinodex.common.rx;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * description: RxLifecycle管理
 */
public final class RxLifecycleUtils {

    public RxLifecycleUtils() {
        // Construction always throws, which leaves only the static methods usable.
        throw new IllegalStateException("Can't instance the RxLifecycleUtils");
    }

    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner owner) {
        Lifecycle lifecycle = owner.getLifecycle();
        // Without an event, the provider disposes at the event that matches the current state; for
        // example, subscribing in onStart disposes in onStop.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle));
    }

    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner owner,Lifecycle.Event event){
        // Disposes at the given event instead, for example ON_DESTROY, no matter when the
        // subscription was made.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner.getLifecycle(), event));
    }

}
