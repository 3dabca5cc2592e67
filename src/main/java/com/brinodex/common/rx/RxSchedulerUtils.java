/*
 * Supplies RxJava 2 transformers, plus one direct helper, for use with compose(...). They move
 * upstream work onto a background scheduler and deliver items on the Android main thread. The two
 * raw transformers are shared singletons cast to the caller's type. ioMain, newThreadMain and
 * computationMain build a fresh transformer on each call and set no unsubscribeOn, so disposal
 * runs on whichever thread disposes.
 */
package com.brinodex.common.rx;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxSchedulerUtils {

    /**
     * 在io线程订阅和取消订阅，在主线程接收结果
     *
     * @param <T> 数据类型泛型
     * @param upstream 上游数据源
     * @deprecated 请使用{@link #applySchedulers()}
     */
    @Deprecated
    public static <T> Observable<T> applyIOMainSchedulers(Observable<T> upstream) {
        // Subscription and disposal run on io, and observeOn moves only the emissions to the main
        // thread; this is called as applyIOMainSchedulers(source) rather than through compose.
        return upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressWarnings("unchecked")
    public static <T> FlowableTransformer<T, T> applyFlowableSchedulers() {
        // The cast needs no run-time check: the shared transformer only adds scheduler operators
        // and never reads or changes item values, so one instance serves every T.
        return (FlowableTransformer<T, T>) schedulersIOFlowwableTransformer;
    }

    /**
     * Created once at class load and returned by every applyFlowableSchedulers call; it holds no
     * state, so streams that share it do not affect each other.
     */
    public final static FlowableTransformer schedulersIOFlowwableTransformer =
            new FlowableTransformer() {
                public Publisher apply(Flowable upstream) {
                    Scheduler io = Schedulers.io();
                    // One io scheduler reference is used for both subscribing and disposing.
                    return upstream.subscribeOn(io)
                            .unsubscribeOn(io)
                            .observeOn(AndroidSchedulers.mainThread());
                }
            };

    /**
     * 获取io切换到Main的转换
     *
     * @param <T> 数据类型泛型
     * @return 泛型T的转换器
     */
    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return (ObservableTransformer<T, T>) schedulersTransformer;
    }

    /**
     * Observable counterpart of the Flowable transformer above; it is also created once and shared
     * by every applySchedulers call.
     */
    public final static ObservableTransformer schedulersTransformer =
            new ObservableTransformer() {
                @Override
                public ObservableSource apply(Observable upstream) {
                    return upstream.subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                }
            };


    /**
     * Builds a new transformer per call; unlike applySchedulers it skips the .unsubscribeOn(Schedulers.io()) step.
     */
    public static <T> ObservableTransformer<T, T> ioMain() {
        return new ObservableTransformer<T, T>() {

            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Without unsubscribeOn, dispose work runs on whichever thread calls dispose.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    /**
     * Each subscription gets its own new thread instead of a pooled io worker.
     */
    public static <T> ObservableTransformer<T, T> newThreadMain() {
        return new ObservableTransformer<T, T>() {

            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Same as ioMain except the first scheduler is newThread.
                return upstream.subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * The computation pool is sized to the CPU count, so blocking work placed here can hold up
     * other computation tasks.
     */
    public static <T> ObservableTransformer<T, T> computationMain() {
        return new ObservableTransformer<T, T>() {

            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Same as ioMain except the first scheduler is computation.
                return upstream.subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
