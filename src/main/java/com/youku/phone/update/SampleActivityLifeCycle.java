/*
 * Lifecycle callbacks that, while GuideFlags.enabled is set, send each newly created activity to
 * YoukuGuideUpGradeActivity and finish the original. The welcome activity and the upgrade activity
 * itself are exempt. They take effect only once registered with the Application. Only creation and
 * start are logged; the remaining callbacks do nothing.
 */
package com.youku.phone.update;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.login.main.boot.guide.GuideFlags;

public class SampleActivityLifeCycle implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.e("YoukuGuideUpGradeActivity", "SampleActivityLifeCycle onActivityCreated1");
        if (GuideFlags.enabled) {
            if (activity == null) {
                return;
            }
            // The welcome activity is matched by its fully qualified name string, so moving or
            // renaming that class quietly drops its exemption.
            if (!activity.getClass().getName().equals("com.youku.phone.ActivityWelcome")) {
                // Exempting the upgrade activity stops it from redirecting to itself over and
                // over.
                if (activity.getClass() != YoukuGuideUpGradeActivity.class) {
                    Log.e("YoukuGuideUpGradeActivity", "SampleActivityLifeCycle onActivityCreated2");
                    activity.startActivity(new Intent(activity, YoukuGuideUpGradeActivity.class));
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.e("YoukuGuideUpGradeActivity", "SampleActivityLifeCycle onActivityStarted");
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
