package app.player.util4;

import android.os.Looper;
import android.util.Log;

import app.player.util3.PlayerUtils;

public class DebugLog {
    public static boolean enabled;
    public static boolean verbose;
    /**
     * Read once at class load; only the system property value "1" sets it.
     */
    public static boolean logEnabled = "1".equals(PlayerUtils.getSystemProperty("debug.axplayer.log", null));
    /** Debug mode of the player: on when the debug log property is on. */
    public static boolean DEBUG = logEnabled;
    public static int logCount;

    public static void info(String tag, String msg) {
        if (verbose) {
        }
    }

    public static void error(String message) {
        if (enabled) {

            Log.e("AXPPLAYER", message == null ? "" : message);

        }
    }




    /**
     * tag must not be null. Tags containing "MelroVik" get a main-thread flag appended to the
     * message.
     */
    public static void logFlow(String tag, String msg) {
        if (enabled) {

            if(tag.contains("MelroVik")){
                msg=msg+" --isMainthread:"+ (Looper.getMainLooper().getThread() == Thread.currentThread());
            }
            Log.e(tag, msg == null ? "" : msg);

        }

    }
}
