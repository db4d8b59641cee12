// Stand-in for the Tmall on-device AI SDK's external logger (com.tmall.android.dai): debug and
// error lines go to the Android log.
package com.tmall.android.dai;

import android.util.Log;

public class WalleExternLogger {
    public static void logDAndReport(String module, String message) {
        Log.d("Walle." + module, String.valueOf(message));
    }

    public static void logEAndReport(String module, String message) {
        Log.e("Walle." + module, String.valueOf(message));
    }
}
