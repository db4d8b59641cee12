package appbundle.env;

import android.util.Log;

/**
 * The log of split (dynamic feature) installs, written to android.util.Log under "Split:" + tag.
 */
public final class SplitLog {
    private SplitLog() {
    }

    public static void debug(String tag, String message) {
        Log.d("Split:" + tag, message);
    }

    public static void info(String tag, String message) {
        Log.i("Split:" + tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w("Split:" + tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e("Split:" + tag, message, error);
    }
}
