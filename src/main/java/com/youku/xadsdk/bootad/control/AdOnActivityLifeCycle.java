/*
 * Tracks, across all activities, how the app was started and whether it is returning from the
 * background. The first activity created or resumed records the start type, and an unknown type
 * (-1) marks a pending restart. A stop while the app is in the background also marks a pending
 * restart. It sets `skipNextSplash` as well when a landscape detail screen was paused just before
 * and the stopped activity is no longer one. The next resume of an activity other than the
 * welcome, push or notification-click screens clears these flags and the boot ad manager's
 * `restarted` flag.
 */
package com.youku.xadsdk.bootad.control;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import app.ad.log.AdLog;
import sdk.xad.base.launch.AppStartRecorder;
import app.ad.util2.AdHelper;
import ad.boot.BootAdManager;

import com.youku.phone.boot.AppStartType;
import com.youku.phone.boot.LaunchStatus;

public class AdOnActivityLifeCycle implements Application.ActivityLifecycleCallbacks {

    public int startType;
    public boolean firstActivityHandled;
    public boolean pendingRestart;
    public boolean skipNextSplash;
    public boolean detailLandscape;

    public final void recordStartType(int type) {
        startType = type;
        // -1 is what `getAppStartType` returns when no start type is known, so that case is
        // retried on the next resume.
        if (type == -1) {
            pendingRestart = true;
        }
    }

    public final int getAppStartType() {
        AppStartType appStartType = LaunchStatus.instance.startType();
        // A null start type gives -1; otherwise the type's own number is passed on.
        int type = appStartType == null ? -1 : appStartType.type;
        if (AdLog.enabled) {
            String message = "getAppStartType: startType = " + appStartType + ",type = " + type;
        }
        return type;
    }

    public final boolean isLandscapeDetail(Activity activity) {
        // This is true only for the detail activity while the device is in landscape.
        return TextUtils.equals(activity.getLocalClassName(), DETAIL_ACTIVITY)
            && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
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

        // `onActivityResumed` uses the same guard, so whichever callback comes first records the
        // start type, and it does so only once.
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
    public void onActivityPaused(Activity activity) {
        try {
            // The flag is read and then cleared by the next `onActivityStopped`.
            if (isLandscapeDetail(activity)) {
                detailLandscape = true;
            }
        } catch (Exception e) {
            AdLog.logError("AdOnActivityLifeCycle", "onActivityPaused error!", e);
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

        // Entry screens return before the reset below, so the pending state lasts until a regular
        // activity resumes.
        if (isWelcomeActivity(key)
                || isPushEmptyActivity(key)
                || TextUtils.equals(key, "com.youku.phone.TaobaoNotifyClickActivity")) {
            return;
        }

        try {
            // A pending restart always ends in the error path; the state is reset either way.
            if (pendingRestart) {
                throw new NullPointerException();
            }
        } catch (Throwable e) {
            AdLog.logError("AdOnActivityLifeCycle", "onActivityResume: exception.", e);
        } finally {
            // Because these resets are in `finally`, the restart and splash flags are cleared on
            // every resume that gets this far.
            pendingRestart = false;
            skipNextSplash = false;
            BootAdManager.INSTANCE.restarted = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        try {
            activity.getLocalClassName();
            if (AdHelper.isAppInBackground()) {
                // Example: the detail screen is paused in landscape, so `detailLandscape` is true.
                // If a different activity is then stopped with the app in the background,
                // `skipNextSplash` is set. If the detail screen itself stops while still in
                // landscape, it is not set.
                if (detailLandscape && !isLandscapeDetail(activity)) {
                    skipNextSplash = true;
                }
                pendingRestart = true;
            }
        } catch (Throwable e) {
            AdLog.logError("AdOnActivityLifeCycle", "onActivityStopped error!", e);
        } finally {
            // Clearing here pairs each pause flag with the next stop only.
            detailLandscape = false;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    private static final String DETAIL_ACTIVITY = "com.youku.ui.activity.DetailActivity";
}
