package com.youku.android.homepagemgr;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import activity.stack.MainPageNav;

/**
 * Keeps the main-page navigation in step with the pages shown: a tab page that comes to the front
 * becomes the current tab, and coming back cancels a pending exit.
 */
public class NavActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        int index = MainPageNav.indexOfPage(activity);
        if (index >= 0) {
            MainPageNav.currentIndex = index;
            MainPageNav.onReenter();
        }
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
