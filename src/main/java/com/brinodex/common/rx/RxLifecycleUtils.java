package com.brinodex.common.rx;

import f.o.f_2;
import f.o.k_2;

import g.h.a.c.y.a.i_2;
import g.i.a.c;
import g.i.a.f.a;

/**
 * description: RxLifecycle管理
 */
public final class RxLifecycleUtils {

    /**
     * Static helpers only; the constructor always throws, and the class is final.
     */
    public RxLifecycleUtils() {
        throw new IllegalStateException("Can't instance the RxLifecycleUtils");
    }

    public static <T> c<T> bindLifecycle(k_2 owner) {
        f_2 lifecycle = owner.getLifecycle();
        a<f_2.a> correspondingEvents = g.i.a.e.b.a.c;
        return i_2.w(new g.i.a.e.b.a(lifecycle, correspondingEvents));
    }

    public static <T> c<T> bindLifecycle(k_2 owner,f_2.a event){
        return i_2.w(new g.i.a.e.b.a(owner.getLifecycle(),new g.i.a.e.b.a.b(event)));
    }

}
