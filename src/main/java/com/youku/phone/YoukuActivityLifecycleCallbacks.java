package com.youku.phone;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.framework.activity.ActivityProvider;

/**
 * App-wide activity callbacks: keeps ActivityProvider's list of live activities, adding each
 * activity when it is created and removing it when it is destroyed.
 */
public class YoukuActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityProvider.attach(activity);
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
        ActivityProvider.detach(activity);
    }
}
