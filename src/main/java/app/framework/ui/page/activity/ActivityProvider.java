package app.framework.ui.page.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import app.core.debug.api.config.DebugConfig;

/**
 * The activity currently in front. Tracking starts on first use, from the app's lifecycle
 * callbacks.
 */
public class ActivityProvider {

    private static WeakReference<Activity> current;
    private static boolean registered;

    /** The last resumed activity, or null when none is known or it is gone. */
    public static Activity getCurrentActivity() {
        ensureRegistered();
        return current == null ? null : current.get();
    }

    private static synchronized void ensureRegistered() {
        if (registered) {
            return;
        }
        Application app = DebugConfig.getApp();
        if (app == null) {
            return;
        }
        registered = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                current = new WeakReference<>(activity);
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
                if (current != null && current.get() == activity) {
                    current = null;
                }
            }
        });
    }
}
