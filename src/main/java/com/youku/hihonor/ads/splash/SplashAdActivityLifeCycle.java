/*
 * Ties a splash ad to the home page activity by listening to every activity lifecycle event in the
 * application. A fresh creation of the home page shows the ad through the controller, and
 * destroying the home page dismisses it. A later resume of the home page shows the ad again only
 * when pendingSplash was set beforehand. Pauses and resumes share the paused flag and a delayed
 * task on the main thread: each pause schedules the task three seconds out, and each resume
 * cancels it.
 */
package com.youku.hihonor.ads.splash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import ads.splash.controller.SplashAdController;
import ads.splash.controller.SplashShowTimeRecorder;

import app.common.helpers.MiscUtils;
import ads.config.AdLogConfig;

import com.youku.phone.boot.AppStartType;
import com.youku.phone.boot.LaunchStatus;

public class SplashAdActivityLifeCycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Never set to true in this class; each resume reads and clears it, so a request lasts only
     * until the next resumed activity, whether that is the home page or not.
     */
    public boolean pendingSplash = false;
    public boolean paused = true;

    public final SplashAdController splashManager;

    public SplashAdActivityLifeCycle(SplashAdController splashManager) {
        this.splashManager = splashManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String activityName = activity.getLocalClassName();
        AppStartType startType = LaunchStatus.instance.startType();
        int type = startType != null ? startType.type : -1;
        boolean isHomePage = TextUtils.equals(activityName, "com.youku.v2.HomePageEntry");
        if (AdLogConfig.debugLogEnabled) {
            String logInfo = MiscUtils.joinLogParts("honor_splash onActivityCreate:", " activityName = ", activityName);
            logInfo = MiscUtils.appendStartType(logInfo, " startType=", type);
            if (!isHomePage) {
                logInfo = MiscUtils.appendSuffix(logInfo, " skip");
            }
            logInfo += " savedInstanceState=" + savedInstanceState;
        }
        // A non-null bundle means the activity is being recreated from saved state, so no ad is
        // shown for it.
        if (savedInstanceState != null) {
            return;
        }
        if (!isHomePage) {
            return;
        }

        // Any failure while showing the ad dismisses it instead of escaping the creation callback.
        try {
            splashManager.showSplashAd(activity, true);
        } catch (Throwable e) {
            Log.getStackTraceString(e);
            splashManager.dismissAd();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        boolean isHomePage = TextUtils.equals(activity.getLocalClassName(), "com.youku.v2.HomePageEntry");
        if (!isHomePage) {
            return;
        }
        splashManager.dismissAd();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (AdLogConfig.debugLogEnabled) {
            activity.getLocalClassName();
        }
        paused = false;
        boolean pending = pendingSplash;
        pendingSplash = false;
        // Because of this cancel, the task posted by a pause runs only if no activity resumes
        // within three seconds; moving between two activities pauses one and resumes the next well
        // inside that window.
        mainHandler.removeCallbacks(delayedShowTask);

        boolean isHomePage = TextUtils.equals(activity.getLocalClassName(), "com.youku.v2.HomePageEntry");
        if (pending && isHomePage) {
            splashManager.showSplashAd(activity, false);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (AdLogConfig.debugLogEnabled) {
            activity.getLocalClassName();
        }
        paused = true;
        // Re-arm the task so it runs 3 s after the latest pause unless an activity resumes first
        mainHandler.removeCallbacks(delayedShowTask);
        mainHandler.postDelayed(delayedShowTask, 3000);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Runnable delayedShowTask = new SplashShowTimeRecorder(this);
}
