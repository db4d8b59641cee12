package com.youku.phone.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.youku.phone.lifecycle.app.OnAppBackground;
import com.youku.phone.lifecycle.app.OnAppForeground;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the app's activities: whether the app is in the foreground, and tells the registered
 * {@link OnAppForeground} / {@link OnAppBackground} listeners when that changes. Activity
 * lifecycle callbacks registered through the application are wrapped so that a failing callback
 * does not take the app down and a hook can be skipped for an activity class.
 */
public class LifeCycleManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "LifeCycleManager";

    public static final LifeCycleManager instance = new LifeCycleManager();

    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    private final Map<Application.ActivityLifecycleCallbacks, SafeCallbacks> wrapped = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> skipped = new ConcurrentHashMap<>();
    private Application application;
    private boolean initialized;
    private Class<?> firstActivityClass;
    private int startedActivities;
    private volatile boolean forGround;
    private long firstActivityTime;

    /** Starts tracking the application's activities; firstActivity is the app's launch activity. */
    public synchronized void init(Application app, Class<?> firstActivity) {
        if (initialized) {
            return;
        }
        initialized = true;
        application = app;
        firstActivityClass = firstActivity;
        app.registerActivityLifecycleCallbacks(this);
    }

    public boolean isForGround() {
        return forGround;
    }

    public void register(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Object listener) {
        listeners.remove(listener);
    }

    /** Called once before the first activity is shown. */
    public void callBeforeFirstActivity(Activity activity) {
        if (firstActivityTime == 0) {
            firstActivityTime = SystemClock.uptimeMillis();
            Log.i(TAG, "first activity " + activity.getClass().getName()
                    + (firstActivityClass != null ? " (launch activity " + firstActivityClass.getName() + ")" : ""));
        }
    }

    /** Records an activity creation for performance monitoring. */
    public void callApm(Activity activity, Bundle savedInstanceState, boolean isListActivity) {
        Log.i(TAG, "activity created: " + activity.getClass().getName() + " restored="
                + (savedInstanceState != null) + " list=" + isListActivity
                + (firstActivityTime != 0 ? " +" + (SystemClock.uptimeMillis() - firstActivityTime) + "ms" : ""));
    }

    /** Lifecycle hooks whose class name is hookClassName are not called for activities of activityClass. */
    public void skip(Class<?> activityClass, String hookClassName) {
        Set<String> set = skipped.get(activityClass.getName());
        if (set == null) {
            set = java.util.Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
            skipped.put(activityClass.getName(), set);
        }
        set.add(hookClassName);
    }

    /** Listens to remote-config changes of the lifecycle settings; there are none to read here. */
    public void registerOrangeListener(Context context) {
        Log.i(TAG, "lifecycle settings: defaults");
    }

    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback,
                                                   Application app, ApplicationSupper supper) {
        if (callback == this) {
            supper.registerSuper(callback);
            return;
        }
        SafeCallbacks safe = new SafeCallbacks(callback);
        wrapped.put(callback, safe);
        if (application == null) {
            application = app;
        }
        supper.registerSuper(safe);
    }

    public void unregisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        SafeCallbacks safe = wrapped.remove(callback);
        if (safe != null && application != null) {
            application.unregisterActivityLifecycleCallbacks(safe);
        }
    }

    private boolean isSkipped(Activity activity, Object hook) {
        Set<String> set = skipped.get(activity.getClass().getName());
        return set != null && set.contains(hook.getClass().getName());
    }

    // ---- foreground tracking ----

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            forGround = true;
            for (Object l : listeners) {
                if (l instanceof OnAppForeground) {
                    ((OnAppForeground) l).onForeground();
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            forGround = false;
            for (Object l : listeners) {
                if (l instanceof OnAppBackground) {
                    ((OnAppBackground) l).onBackground();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /** Calls a callback, skipping it where asked and logging instead of throwing on failure. */
    private final class SafeCallbacks implements Application.ActivityLifecycleCallbacks {
        private final Application.ActivityLifecycleCallbacks target;

        SafeCallbacks(Application.ActivityLifecycleCallbacks target) {
            this.target = target;
        }

        private boolean skip(Activity activity) {
            return isSkipped(activity, target);
        }

        private void failed(String what, Throwable e) {
            Log.e(TAG, what + " failed in " + target.getClass().getName(), e);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (skip(activity)) return;
            try {
                target.onActivityCreated(activity, savedInstanceState);
            } catch (RuntimeException e) {
                failed("onActivityCreated", e);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (skip(activity)) return;
            try {
                target.onActivityStarted(activity);
            } catch (RuntimeException e) {
                failed("onActivityStarted", e);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (skip(activity)) return;
            try {
                target.onActivityResumed(activity);
            } catch (RuntimeException e) {
                failed("onActivityResumed", e);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (skip(activity)) return;
            try {
                target.onActivityPaused(activity);
            } catch (RuntimeException e) {
                failed("onActivityPaused", e);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (skip(activity)) return;
            try {
                target.onActivityStopped(activity);
            } catch (RuntimeException e) {
                failed("onActivityStopped", e);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            if (skip(activity)) return;
            try {
                target.onActivitySaveInstanceState(activity, outState);
            } catch (RuntimeException e) {
                failed("onActivitySaveInstanceState", e);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (skip(activity)) return;
            try {
                target.onActivityDestroyed(activity);
            } catch (RuntimeException e) {
                failed("onActivityDestroyed", e);
            }
        }
    }
}
