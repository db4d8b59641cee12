package com.media.base.log;

public class DetailDebugLogKit {
    public static boolean isDebugApk;

    /** Logs the message under the tag in a debug build. */
    public static void log(String tag, String message) {
        if (isDebugApk) {
            android.util.Log.d(tag, message);
        }
    }
}
