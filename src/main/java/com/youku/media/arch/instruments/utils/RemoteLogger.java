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

    /** Where log lines go besides the log, once installed by the host (null before). */
    public static volatile Logger remoteAdapter;

    public static void setRemoteAdapter(Logger adapter) {
        remoteAdapter = adapter;
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        Logger adapter = remoteAdapter;
        if (adapter != null) {
            adapter.log(tag, msg);
        }
    }
}
