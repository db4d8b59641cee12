package app.main.system.network;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import activity.stack.ActivityStack;

/**
 * Ends the app when the user refuses the privacy terms.
 */
public class NetworkUtils {

    /** Finishes every activity the activity stack still holds. */
    public static void finishActivities() {
        ActivityStack stack = ActivityStack.getInstance();
        for (WeakReference<Activity> ref : new ArrayList<>(stack.activities)) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Ends this process. */
    public static void exitProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
