/*
 * Collects RxJava 2 helpers: a countdown in seconds built from interval and take, a process-wide
 * handler for undeliverable errors, and a timeout wrapper. registerRx2ErrorHandler changes global
 * RxJavaPlugins state, so its effect reaches every stream after the call, not just one observable.
 */
package com.brinodex.common.rx;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.TimeUnit;

public final class RxUtils {
    public static final String TAG = "RxUtils";

    /**
     * 倒计时
     * 秒（countdown为秒数，每秒发射一次）
     *
     * @param countdown 秒
     */
    public static Observable<Long> countdown(long countdown) {
        // Negative input is clamped to 0, so countdown(-5) behaves like countdown(0) and emits a
        // single 0.
        if (countdown < 0) countdown = 0;
        final long countTime = countdown;
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.io();
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // 从0开始，每秒发射一次
        Observable<Long> interval = Observable.interval(Math.max(0L, 0L), Math.max(0L, 1L), unit, scheduler);
        // One more than the seconds, because interval starts at 0 with no initial delay:
        // countdown(3) emits 0, 1, 2 and 3 at 0, 1, 2 and 3 seconds and then completes.
        long count = countTime + 1;
        // This is reached only through overflow: countdown(Long.MAX_VALUE) makes count wrap to
        // Long.MIN_VALUE, and the exception is thrown at call time rather than on subscribe.
        if (count < 0L) {
            throw new IllegalArgumentException("count >= 0 required but it was " + count);
        }
        return interval.take(count);
    }

    public static void registerRx2ErrorHandler() {
        // This assignment replaces any earlier handler; only one level of cause is unwrapped, and
        // only for UndeliverableException.
        RxJavaPlugins.setErrorHandler(e -> {
            if (e instanceof UndeliverableException) {
                // Unwraps so that the checks below see the underlying error; an
                // UndeliverableException without a cause leaves e null, which matches no
                // instanceof check and reaches the final log.
                e = e.getCause();
            }
            String message = Log.getStackTraceString(e);
            // 网络问题或者取消订阅导致的错误类型，不需要捕获，
            // 如果要捕获 也是可以的，网络问题类直接catch掉，取消订阅时，没有影响，直接退出就行
            if (e instanceof IOException || e instanceof SocketException) {
                // I/O errors, SocketException among them as a subclass of IOException, are logged
                // and dropped.
                Log.e(TAG, "fine, irrelevant network problem or API that throws on cancellation：" + message);
                return;
            }
            if (e instanceof InterruptedException) {
                Log.e(TAG, "fine, some blocking code was interrupted by a dispose call：" + message);
                return;

            }
            if (e instanceof NullPointerException || e instanceof IllegalArgumentException) {
                // 可能是应用本身的bug，交给线程的未捕获异常处理器
                Log.e(TAG, "that's likely a bug in the application：" + message);
                // Hands the error to the current thread's uncaught exception handler; on Android
                // the default handler ends the process.
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                return;

            }
            if (e instanceof IllegalStateException) {
                // 同上
                Log.e(TAG, " that's a bug in RxJava or in a custom operator：" + message);

                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                return;
            }
            // Any other error type is only logged and never rethrown.
            Log.e(TAG, "Undeliverable exception received, not sure what to do：" + message);
        });
    }

    /**
     * The timeout value itself is not checked here, and the scheduler is always computation.
     */
    public static <T> Observable<T> withTimeout(Observable<T> rx, long timeout, TimeUnit timeUnit) {
        // With no fallback source, the stream fails with a TimeoutException if no item arrives
        // within the timeout.
        Scheduler scheduler = Schedulers.computation();
        ObjectHelper.requireNonNull(timeUnit, "timeUnit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // 没有备用数据源，超时后发出错误
        return rx.timeout(timeout, timeUnit, scheduler);
    }
}
