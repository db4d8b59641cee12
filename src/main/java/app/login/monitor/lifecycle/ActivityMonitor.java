package app.login.monitor.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.context.AppContext;
import app.framework.activity.ActivityProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the activities of the process: tells activity listeners which activity came to the
 * front, and state listeners when the app goes to the background (its last started activity
 * stopped) or comes back to the foreground.
 */
public class ActivityMonitor implements Application.ActivityLifecycleCallbacks {

    public static class Holder {
        public static final ActivityMonitor INSTANCE = new ActivityMonitor();
    }

    public interface ActivityListener {
        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);
    }

    public interface AppStateListener {
        void onForeground();

        void onBackground();
    }

    public final List<AppStateListener> stateListeners = new CopyOnWriteArrayList<>();
    public final List<ActivityListener> activityListeners = new CopyOnWriteArrayList<>();
    public int startedCount;

    public ActivityMonitor() {
        // Made while the app may already be in front: the activity in front counts as started.
        startedCount = ActivityProvider.getTopActivity() != null ? 1 : 0;
        Application application = AppContext.getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * Adds the listener once; with notifyCurrent it is told at once of the activity now in front,
     * if there is one.
     */
    public void addActivityListener(ActivityListener listener, boolean notifyCurrent) {
        if (listener == null || activityListeners.contains(listener)) {
            return;
        }
        activityListeners.add(listener);
        if (notifyCurrent) {
            Activity top = ActivityProvider.getTopActivity();
            if (top != null) {
                listener.onActivityResumed(top);
            }
        }
    }

    public void removeActivityListener(ActivityListener listener) {
        activityListeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            for (AppStateListener listener : stateListeners) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityListener listener : activityListeners) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityListener listener : activityListeners) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            for (AppStateListener listener : stateListeners) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
