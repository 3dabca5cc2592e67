/*
 * Tracks whether any activity of the app is started and which activity was most recently started
 * or resumed, using one process-wide instance registered with one Application. Activity start and
 * stop callbacks move a shared counter. When the counter reaches zero, the background flag flips
 * and listeners are notified, and the next start flips it back. init must run before get returns
 * anything but null.
 */
package com.brinodex.common.activitylifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 前后台切换监听，并记录当前在前台的 Activity(弱引用)。
 * 最后一个已启动的 Activity 停止时回调 onAppBackground，之后再有 Activity 启动时回调 onAppForeground，每次切换各回调一次。
 */
public class ForegroundCallbacks implements EmptyActivityLifecycleCallbacks {
    /**
     * Null until init runs, and replaced rather than reused when init receives a different
     * Application.
     */
    private static ForegroundCallbacks instance;

    private final Application application;
    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified without
     * breaking the loop.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private int startedCount;
    /**
     * Starts false, so the first activity start after init sends no onAppForeground; only an
     * earlier switch to background arms it.
     */
    private boolean background;

    private ForegroundCallbacks(Application application) {
        this.application = application;
    }

    /**
     * 注册到 Application；换了新的 Application 时替换旧实例
     */
    public static void init(Application application) {
        if (instance != null) {
            if (instance.application == application) return;
            // Unregisters the old callbacks first, so the previous Application stops feeding the
            // counter of a discarded instance.
            instance.application.unregisterActivityLifecycleCallbacks(instance);
        }
        instance = new ForegroundCallbacks(application);
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static ForegroundCallbacks get() {
        return instance;
    }

    public Activity currentActivity() {
        return currentActivity.get();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        currentActivity = new WeakReference<>(activity);
        if (background) {
            background = false;
            for (Listener listener : listeners) listener.onAppForeground(new WeakReference<>(activity));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard stops the counter going below zero when a stop has no counted start, such as
        // for an activity started before init. Example: A and B start (count 2), A stops (1, no
        // callback), B stops (0, onAppBackground).
        if (startedCount > 0) startedCount--;
        // 旋转屏幕等配置变化导致的重建不算退到后台
        if (startedCount == 0 && !background && !activity.isChangingConfigurations()) {
            background = true;
            for (Listener listener : listeners) listener.onAppBackground(new WeakReference<>(activity));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is still the recorded one, so destroying an
        // older activity leaves the newer reference in place.
        if (currentActivity.get() == activity) currentActivity.clear();
    }

    public interface Listener {
        void onAppForeground(WeakReference<Activity> activity);

        void onAppBackground(WeakReference<Activity> activity);
    }
}
