package app.mivefen.util;

import android.util.Log;

/**
 * Log of the adolescent mode code, under one tag prefix.
 */
public class AdolescentLog {
    public static void log(String tag, String message) {
        Log.d("Adolescent." + tag, String.valueOf(message));
    }
}
