/*
 * Runs a task on the main thread, synchronously if the caller is already on it.
 */
package com.brinodex.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程调度
 */
public final class SchedulerUtils {
    /**
     * 在主线程时立即执行，否则投递到主线程
     */
    public static void runInMain(Runnable runnable) {
        // Comparing loopers tells whether this is the main thread. Otherwise a new Handler bound
        // to the main looper queues the task.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }
}
