/*
 * Keeps, for each class name, a weak reference to the latest pushed activity in activities, and
 * moves the one it displaces into retiredActivities so that finishActivity can close it later.
 * Because the references are weak, cached activities can still be collected. removeActivity drops
 * entries that point at a given activity.
 */
package app.topnav;

import android.app.Activity;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.lang.ref.WeakReference;

/**
 * 按key保存最新的Activity，以及被其替换掉的Activity，以便之后关闭被替换的那个
 */
public class ActivityCache {

    /**
     * Both maps are static and shared across the process, with no locking.
     */
    public static final ArrayMap<String, WeakReference<Activity>> activities = new ArrayMap<>(4);
    public static final ArrayMap<String, WeakReference<Activity>> retiredActivities = new ArrayMap<>(4);

    public static void finishActivity(String className) {
        if (TextUtils.isEmpty(className)) {
            return;
        }

        WeakReference<Activity> reference = retiredActivities.get(className);
        if (reference != null) {
            Activity activity = reference.get();
            // Finishes only an activity that is still alive and not already finishing, with the
            // transition animation turned off; the entry is removed either way.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.overridePendingTransition(0, 0);
                activity.finish();
            }

            retiredActivities.remove(className);
        }
    }

    public static void removeActivity(String className, Activity activity) {
        WeakReference<Activity> cache = activities.get(className);
        // Compares by identity, so an entry that has since been replaced by another activity is
        // kept.
        if (cache != null && cache.get() == activity) {
            activities.remove(className);
        }

        cache = retiredActivities.get(className);
        if (cache != null && cache.get() == activity) {
            retiredActivities.remove(className);
        }
    }

    public static void pushActivity(String className, Activity activity) {
        if (TextUtils.isEmpty(className)) {
            return;
        }
        WeakReference<Activity> cache = activities.get(className);
        // Pushing the same activity again retires nothing. A second replacement overwrites the
        // earlier retired entry, which finishActivity can then no longer reach.
        if (cache != null && cache.get() != activity) {
            retiredActivities.put(className, cache);
        }
        cache = new WeakReference<>(activity);
        activities.put(className, cache);
    }
}
