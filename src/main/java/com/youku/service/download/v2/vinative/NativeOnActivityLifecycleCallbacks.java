package com.youku.service.download.v2.vinative;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.download.nativecore.BaseActivity2;

/** Checks the network again whenever one of the app's pages comes to the front. */
public class NativeOnActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        BaseActivity2.checkNetwork();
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
