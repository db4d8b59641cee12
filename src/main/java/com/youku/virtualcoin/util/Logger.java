package com.youku.virtualcoin.util;

import android.util.Log;

/**
 * Log of the virtual coin module: log writes a debug line, b an error line. Null messages are
 * skipped.
 */
public class Logger {
    private static final String TAG = "VirtualCoin";

    public static void log(String msg) {
        if (msg != null) {
            Log.d(TAG, msg);
        }
    }

    public static void b(String msg) {
        if (msg != null) {
            Log.e(TAG, msg);
        }
    }
}
