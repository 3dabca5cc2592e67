package com.brinodex.common.rx;

import h.a.b;
import h.a.c;
import h.a.d_2;
import h.a.g_2;
import h.a.h_2;
import h.a.j_2;
import h.a.k.a.a;

public final class RxSchedulerUtils {

    /**
     * 在io线程订阅和取消订阅，在主线程接收结果
     *
     * @param <T> 数据类型泛型
     * @param upstream 上游数据源
     * @deprecated 请使用{@link #applySchedulers()}
     */
    @Deprecated
    public static <T> d_2<T> applyIOMainSchedulers(d_2<T> upstream) {
        return upstream.d(h.a.q.a.c_3)
                .e(h.a.q.a.c_3)
                .b(a.a());
    }

    @SuppressWarnings("unchecked")
    public static <T> c<T, T> applyFlowableSchedulers() {
        // One shared raw instance is returned for every T, so this cast is unchecked.
        return (c<T, T>) schedulersIOFlowwableTransformer;
    }

    public final static c schedulersIOFlowwableTransformer =
            new c() {
                public l.a.a apply(b upstream) {
                    j_2 io = h.a.q.a.c_3;
                    throw null;
                }
            };

    /**
     * 获取io切换到Main的转换
     *
     * @param <T> 数据类型泛型
     * @return 泛型T的转换器
     */
    @SuppressWarnings("unchecked")
    public static <T> h_2<T, T> applySchedulers() {
        // Same pattern: one shared raw transformer, cast for each caller's T.
        return (h_2<T, T>) schedulersTransformer;
    }

    public final static h_2 schedulersTransformer =
            new h_2() {
                @Override
                public g_2 apply(d_2 upstream) {
                    return upstream.d(h.a.q.a.c_3)
                            .e(h.a.q.a.c_3)
                            .b(a.a());
                }
            };


    /**
     * Builds a new transformer per call; unlike applySchedulers it skips the .e(h.a.q.a.c_3) step.
     */
    public static <T> h_2<T, T> ioMain() {
        return new h_2<T, T>() {

            @Override
            public g_2<T> apply(d_2<T> upstream) {
                return upstream.d(h.a.q.a.c_3)
                        .b(a.a());
            }
        };
    }


    public static <T> h_2<T, T> newThreadMain() {
        return new h_2<T, T>() {

            @Override
            public g_2<T> apply(d_2<T> upstream) {
                // Same as ioMain except the first scheduler is h.a.q.a.d.
                return upstream.d(h.a.q.a.d)
                        .b(a.a());
            }
        };
    }

    public static <T> h_2<T, T> computationMain() {
        return new h_2<T, T>() {

            @Override
            public g_2<T> apply(d_2<T> upstream) {
                // Same as ioMain except the first scheduler is h.a.q.a.b_3.
                return upstream.d(h.a.q.a.b_3)
                        .b(a.a());
            }
        };
    }
}
