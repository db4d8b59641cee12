package app.core.detail.util.pip;

import android.app.Activity;
import android.util.Log;

/**
 * Picture-in-picture helpers: the pip log and closing the pip window.
 */
public class PipHelper {
    public static final String TAG = "PipHelper";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /** Closes the picture-in-picture window by finishing the activity shown in it. */
    public static void close(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            log("close pip activity " + activity.getClass().getSimpleName());
            activity.finish();
        }
    }
}
