/*
 * Holds state shared by the clipboard flow: the most recently recorded activity, kept through a
 * weak reference so a destroyed activity can be collected, and a static application context read
 * by the manager and tasks.
 */
package app.upassword;

import android.app.Activity;
import android.content.Context;

import app.upassword.regex.UPasswordRegex;

import java.lang.ref.WeakReference;

public class UPasswordContext {

    public WeakReference<Activity> activityRef;
    public static Context appContext;
    public static boolean initialized;

    public UPasswordContext(UPasswordConfigListener configListener) {
        // Building the holder instance therefore also creates the UPasswordRegex instance if none
        // exists yet.
        if (UPasswordRegex.instance == null) {
            UPasswordRegex.instance = new UPasswordRegex();
        }
    }

    public Activity getActivity() {
        // Null both when no activity was ever set and when the referenced one has been collected,
        // so callers must check.
        return null != activityRef ? activityRef.get() : null;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static class InstanceHolder {
        public static UPasswordContext instance = new UPasswordContext(null);
    }

}
