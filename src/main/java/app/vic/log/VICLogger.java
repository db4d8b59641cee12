package app.vic.log;

import android.util.Log;

/** The interaction engine's (VIC) log. */
public class VICLogger {

    private static final String TAG = "VIC";

    public static void logException(Throwable e) {
        Log.e(TAG, "exception", e);
    }
}
