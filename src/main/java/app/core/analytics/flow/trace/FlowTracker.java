package app.core.analytics.flow.trace;

import android.os.SystemClock;
import android.util.Log;

/**
 * Marks that a step of a user flow was reached: logs the calling method with the time since boot.
 */
public class FlowTracker {

    private static final String TAG = "FlowTracker";

    public static void track() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        String step = stack.length > 3 ? stack[3].getClassName() + "." + stack[3].getMethodName() : "unknown";
        Log.d(TAG, step + " at " + SystemClock.elapsedRealtime() + " ms");
    }
}
