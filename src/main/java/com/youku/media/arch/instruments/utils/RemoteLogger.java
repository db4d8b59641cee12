package com.youku.media.arch.instruments.utils;

import android.util.Log;

/**
 * Log lines the player wants kept; they are written to the log.
 */
public class RemoteLogger {

    /** Something that takes log lines, such as the tlog adapter. */
    public interface Logger {
        void log(String tag, String msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
