package app.framework.activity;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.taobao.application.common.IApmEventListener;

import java.util.concurrent.CopyOnWriteArrayList;

import app.context.AppContext;

/**
 * The activity in front, and app foreground/background events for listeners: event 1 when the
 * last started activity stops (background), 2 when the first one starts again (foreground).
 */
public class ActivityProvider {
    public static final CopyOnWriteArrayList<IApmEventListener> apmListeners = new CopyOnWriteArrayList<IApmEventListener>();
    public static int startedCount;
    public static boolean registered;

    public static Activity getTopActivity() {
        return app.framework.ui.page.activity.ActivityProvider.getCurrentActivity();
    }

    public static Activity topActivity() {
        return getTopActivity();
    }

    /** The activity in front as a context, or null when none is. */
    public static android.content.Context getTopContext() {
        return getTopActivity();
    }

    /** Activities that registered themselves between their create and destroy. */
    public static final CopyOnWriteArrayList<Activity> attached = new CopyOnWriteArrayList<Activity>();

    public static void attach(Activity activity) {
        if (activity != null && !attached.contains(activity)) {
            attached.add(activity);
        }
    }

    public static void detach(Activity activity) {
        attached.remove(activity);
    }

    /** An activity that was just created registers itself. */
    public static void notifyCreated(Activity activity) {
        attach(activity);
    }

    /** A pause that ends the activity (it is finishing) unregisters it. */
    public static void notifyPaused(Activity activity) {
        if (activity != null && activity.isFinishing()) {
            detach(activity);
        }
    }

    /** The launch monitor's preferences (process start times, device score). */
    public static SharedPreferences getPreferences() {
        return lib.provider.ActivityProvider.getPreferences();
    }

    public static void addApmListener(IApmEventListener listener) {
        if (listener != null && !apmListeners.contains(listener)) {
            apmListeners.add(listener);
        }
        ensureRegistered();
    }

    public static void addListener(IApmEventListener listener) {
        addApmListener(listener);
    }

    public static synchronized void ensureRegistered() {
        if (registered) {
            return;
        }
        Application application = AppContext.getApplication();
        if (application == null) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (startedCount++ == 0) {
                    dispatch(2);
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
                if (startedCount > 0 && --startedCount == 0) {
                    dispatch(1);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void dispatch(int event) {
        for (IApmEventListener listener : apmListeners) {
            listener.onEvent(event);
        }
    }

    public static android.content.Context getContext() {
        return AppContext.getAppContext();
    }
}
