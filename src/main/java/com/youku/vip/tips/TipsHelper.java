package com.youku.vip.tips;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows the bottom tips of the vip home one at a time. Pages queue a tips task per bottom tab; the
 * tasks run on the main thread while the activity kept in activityRef is in the foreground. When
 * that activity is destroyed the queue is dropped and the lifecycle callbacks are unregistered.
 */
public class TipsHelper {

    public static class Holder {
        public static final TipsHelper INSTANCE = new TipsHelper();
    }

    /** Passed along with a queued tips task by the page that queued it. */
    public interface Callback {
    }

    /** The activity the tips are shown in; set, with lifecycleCallbacks registered, by the first page. */
    public SoftReference<Activity> activityRef;
    public final TipsQueue tipsQueue = new TipsQueue();
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new TipsLifecycleCallbacks();
    public boolean activityPaused;

    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * Pending tips tasks in the order they were added; a newer task for the same tab replaces the
     * older one.
     */
    public class TipsQueue {
        private final LinkedHashMap<BottomTips.Builder.Tab, Runnable> tasks = new LinkedHashMap<>();

        public void add(BottomTips.Builder.Tab tab, Runnable task) {
            if (tab == null || task == null) {
                return;
            }
            synchronized (tasks) {
                tasks.remove(tab);
                tasks.put(tab, task);
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    runPending();
                }
            });
        }

        /** Runs the waiting tasks, unless the tips' activity is gone or in the background. */
        public void runPending() {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || activityPaused) {
                return;
            }
            while (true) {
                Runnable task;
                synchronized (tasks) {
                    Iterator<Map.Entry<BottomTips.Builder.Tab, Runnable>> it = tasks.entrySet().iterator();
                    if (!it.hasNext()) {
                        return;
                    }
                    task = it.next().getValue();
                    it.remove();
                }
                try {
                    task.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void clear() {
            synchronized (tasks) {
                tasks.clear();
            }
        }

        public int size() {
            synchronized (tasks) {
                return tasks.size();
            }
        }
    }

    private class TipsLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        private boolean isTipsActivity(Activity activity) {
            return activity != null && activity == getActivity();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (isTipsActivity(activity)) {
                activityPaused = false;
                tipsQueue.runPending();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (isTipsActivity(activity)) {
                activityPaused = true;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (isTipsActivity(activity)) {
                tipsQueue.clear();
                activityRef = null;
                activityPaused = false;
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
    }
}
