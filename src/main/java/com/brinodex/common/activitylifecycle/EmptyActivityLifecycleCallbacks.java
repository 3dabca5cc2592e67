/*
 * Redeclares seven ActivityLifecycleCallbacks methods without bodies, so a class implementing this
 * interface must still supply each of them; the interface adds no behaviour of its own.
 */
package com.brinodex.common.activitylifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public interface EmptyActivityLifecycleCallbacks extends Application.ActivityLifecycleCallbacks {
    @Override
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    @Override
    void onActivityStarted(Activity activity);

    @Override
    void onActivityResumed(Activity activity);

    @Override
    void onActivityPaused(Activity activity);

    @Override
    void onActivityStopped(Activity activity);

    @Override
    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    @Override
    void onActivityDestroyed(Activity activity);
}
