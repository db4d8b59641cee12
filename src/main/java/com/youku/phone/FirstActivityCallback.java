package com.youku.phone;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ActivityCallback;

/**
 * Hands the first activity created to the callback, then stops listening: later activities are
 * not reported.
 */
public class FirstActivityCallback implements Application.ActivityLifecycleCallbacks {

    private final Application application;
    private final ActivityCallback callback;

    public FirstActivityCallback(Application application, ActivityCallback callback) {
        this.application = application;
        this.callback = callback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        application.unregisterActivityLifecycleCallbacks(this);
        if (callback != null) {
            callback.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
