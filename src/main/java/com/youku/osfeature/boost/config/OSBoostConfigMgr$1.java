package com.youku.osfeature.boost.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.boost.BoostManager;

/**
 * Registered while the remote config has not arrived: each activity start retries the boost
 * set-up (BoostManager.initInternal), which goes on only once the config is there.
 */
public class OSBoostConfigMgr$1 implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!BoostManager.getInstance().configLoaded) {
            BoostManager.initInternal();
        }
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
