package shared.app.feed.support.gate;

import android.app.Activity;
import android.util.Log;
import android.view.View;

/**
 * Holds work back until an activity's window has been laid out, so that it does not compete with
 * the first frame.
 */
public class ActivityTaskGate {

    public static class Holder {
        public static final ActivityTaskGate INSTANCE = new ActivityTaskGate();
    }

    /**
     * Defers the task to after the activity's next layout and returns true while its window has
     * not been laid out yet; returns false (the caller runs it itself) once it has, or without an
     * activity.
     */
    public boolean runWhenReady(Activity activity, Runnable task, String name) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        if (decorView.isLaidOut()) {
            return false;
        }
        Log.d("ActivityTaskGate", "deferred until layout: " + name);
        decorView.post(task);
        return true;
    }
}
