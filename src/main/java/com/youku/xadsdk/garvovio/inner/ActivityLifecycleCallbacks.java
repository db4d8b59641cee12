/*
 * Keeps two flags on a shared RunningCondition in step with activity lifecycle events. A resume
 * clears inBackground if it was set, and a stop sets it when AdHelper reports the app in the
 * background. inDetail is set when the activity whose local class name matches the detail screen
 * resumes, and cleared when that activity stops. Created, started, paused, save-state and
 * destroyed events are ignored.
 */
package com.youku.xadsdk.garvovio.inner;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.core.ads.AdConfig;
import app.ad.util2.AdHelper;
import app.garvovio.presenter.RunningCondition;

import android.app.Application;

public class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final RunningCondition runningCondition;

    public ActivityLifecycleCallbacks(RunningCondition runningCondition) {
        this.runningCondition = runningCondition;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
	}

    @Override
    public void onActivityStarted(Activity activity) {
	}

    @Override
    public void onActivityResumed(Activity activity) {
        // The flag is cleared only on the first resume after it was set, so later resumes while in
        // the foreground leave it untouched.
        if (this.runningCondition.inBackground) {
            this.runningCondition.inBackground = false;
            boolean isDebugSwitchOn = AdConfig.debug;
            if (isDebugSwitchOn) {
                String className = activity.getLocalClassName();
            }
        }

        // Since this is set on resume and cleared on stop, inDetail is true only between those two
        // events for the matching activity.
        if (TextUtils.equals(activity.getLocalClassName(), "com.youku.ui.activity.DetailActivity")) {
            this.runningCondition.inDetail = true;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
	}

    @Override
    public void onActivityStopped(Activity activity) {
        // Stopping an activity alone does not mark the app as backgrounded; the flag changes only
        // when AdHelper also reports the app in the background.
        if (AdHelper.isAppInBackground()) {
            this.runningCondition.inBackground = true;
            activity.getLocalClassName();
        }

        if (TextUtils.equals(activity.getLocalClassName(), "com.youku.ui.activity.DetailActivity")) {
            this.runningCondition.inDetail = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
	}

    @Override
    public void onActivityDestroyed(Activity activity) {
	}
}
