/*
 * Tracks how the app was started and whether it is returning from the background, using one flag.
 * The first activity created or resumed records the start type, and an unknown type (-1) marks a
 * pending restart. A stop while the app is in the background also marks it. The next resume of an
 * activity other than the welcome, push or notification-click screens clears it.
 */
package com.youku.xadsdk.bootad.honor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import app.ad.log.AdLog;
import sdk.xad.base.launch.AppStartRecorder;
import app.ad.util2.AdHelper;

import com.youku.phone.boot.AppStartType;
import com.youku.phone.boot.LaunchStatus;

public class AdHonorActivityLifeCycle implements Application.ActivityLifecycleCallbacks {

    public int startType;
    public boolean firstActivityHandled;
    public boolean pendingRestart;

    public final void recordStartType(int type) {
        startType = type;
        // -1 means `getAppStartType` found no start type, so the start type is read again on the
        // next resume.
        if (type == -1) {
            pendingRestart = true;
        }
    }

    public final int getAppStartType() {
        AppStartType appStartType = LaunchStatus.instance.startType();
        // A null start type gives -1; otherwise the type's own number is used.
        int type = appStartType == null ? -1 : appStartType.type;
        if (AdLog.enabled) {
            String message = "honor_splash getAppStartType: startType = " + appStartType + ",type = " + type;
        }
        return type;
    }

    public final boolean isPushEmptyActivity(String name) {
        return TextUtils.equals(name, "com.youku.service.push.activity.EmptyActivity")
                || TextUtils.equals(name, "com.youku.service.push.activity.EmptyPushActivity");
    }

    public final boolean isWelcomeActivity(String key) {
        return TextUtils.equals(key, "com.youku.phone.ActivityWelcome")
                || TextUtils.equals(key, "ActivityWelcome");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        final String key = activity.getLocalClassName();
        activity.getIntent();
        SystemClock.elapsedRealtime();
        final int appStartType = getAppStartType();

        AppStartRecorder.getInstance().update(appStartType, System.currentTimeMillis());

        // Shared with `onActivityResumed`: whichever callback runs first records the start type,
        // and it does so only once.
        if (!firstActivityHandled) {
            firstActivityHandled = true;
            recordStartType(appStartType);
        }

        if (isWelcomeActivity(key)
                || isPushEmptyActivity(key)) {
            return;
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        final String key = activity.getLocalClassName();

        // After a return from the background, or while the start type is still unknown, the start
        // type is read again and the recorder updated.
        if (!firstActivityHandled || pendingRestart) {
            final int appStartType = getAppStartType();
            AppStartRecorder.getInstance().update(appStartType, System.currentTimeMillis());
            if (!firstActivityHandled) {
                firstActivityHandled = true;
                recordStartType(appStartType);
            }
        }

        // Entry screens return before the reset, so the pending flag lasts until a regular
        // activity resumes.
        if (isWelcomeActivity(key)
                || isPushEmptyActivity(key)
                || TextUtils.equals(key, "com.youku.phone.TaobaoNotifyClickActivity")) {
            return;
        }

        try {
            if (pendingRestart) {
            }
        } catch (Throwable e) {
            AdLog.logError("AdHonorActivityLifeCycle", "honor_splash onActivityResume: exception.", e);
        } finally {
            // Being in `finally`, the flag is cleared on every resume that gets past the
            // entry-screen check.
            pendingRestart = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        try {
            activity.getLocalClassName();
            // Only a stop that leaves the app in the background marks a pending restart.
            if (AdHelper.isAppInBackground()) {
                pendingRestart = true;
            }
        } catch (Throwable e) {
            AdLog.logError("AdHonorActivityLifeCycle", "honor_splash onActivityStopped error!", e);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

}
