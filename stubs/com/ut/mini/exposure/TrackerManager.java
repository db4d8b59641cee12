// Stand-in for the Alibaba user-tracking SDK's exposure tracker (com.ut.mini.exposure): keeps the
// tracking parameters the app tags views with, and puts a TrackerFrameLayout around an activity's
// content so the tagged views on screen are counted as exposed when the page goes away.
package com.ut.mini.exposure;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class TrackerManager {
    private static final TrackerManager INSTANCE = new TrackerManager();

    private final Map<View, Map<String, String>> viewParams = new WeakHashMap<>();
    private final Map<View, String> viewModules = new WeakHashMap<>();

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    /** Tags view with its tracking parameters and, when not null, the module it belongs to. */
    public synchronized void setTrackerTagParam(View view, Map<String, String> params, String module) {
        if (view == null) {
            return;
        }
        viewParams.put(view, params == null ? new HashMap<String, String>() : new HashMap<>(params));
        if (module != null) {
            viewModules.put(view, module);
        } else {
            viewModules.remove(view);
        }
    }

    synchronized Map<String, String> getTrackerTagParam(View view) {
        return viewParams.get(view);
    }

    synchronized String getModule(View view) {
        return viewModules.get(view);
    }

    /** Wraps the activity's content in a TrackerFrameLayout, once. */
    public void addToTrack(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || (content.getChildCount() == 1 && content.getChildAt(0) instanceof TrackerFrameLayout)) {
            return;
        }
        TrackerFrameLayout layout = new TrackerFrameLayout(activity);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            content.removeViewAt(0);
            layout.addView(child, params);
        }
        content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
