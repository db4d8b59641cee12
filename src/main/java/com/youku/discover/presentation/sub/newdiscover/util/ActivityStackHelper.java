package com.youku.discover.presentation.sub.newdiscover.util;

import android.app.Activity;

import activity.stack.ActivityStack;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Keeps the discover pages in the app's activity stack (ActivityStack.activities, which the
 * main-page exit finishes) together with the route each one stands for, from onCreate to
 * onDestroy.
 */
public class ActivityStackHelper {

    private static volatile ActivityStackHelper instance;

    /** The route each registered page was opened for. */
    private final WeakHashMap<Activity, String> routes = new WeakHashMap<>();

    public static ActivityStackHelper getInstance() {
        if (instance == null) {
            synchronized (ActivityStackHelper.class) {
                if (instance == null) {
                    instance = new ActivityStackHelper();
                }
            }
        }
        return instance;
    }

    /** Adds the page to the activity stack once, under its route. */
    public synchronized void register(Activity activity, String route) {
        if (activity == null) return;
        routes.put(activity, route);
        List<WeakReference<Activity>> activities = ActivityStack.getInstance().activities;
        for (WeakReference<Activity> ref : activities) {
            if (ref != null && ref.get() == activity) {
                return;
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    /** Takes the page (and any collected entries) out of the activity stack. */
    public synchronized void unregister(Activity activity) {
        if (activity == null) return;
        routes.remove(activity);
        Iterator<WeakReference<Activity>> it = ActivityStack.getInstance().activities.iterator();
        while (it.hasNext()) {
            WeakReference<Activity> ref = it.next();
            if (ref == null || ref.get() == null || ref.get() == activity) {
                it.remove();
            }
        }
    }

    /** The route the page was registered with, or null when it is not registered. */
    public synchronized String getRoute(Activity activity) {
        return routes.get(activity);
    }
}
