package app.playercore.log;

import android.util.Log;

/** The player core's log (tag prefixed "Player."). */
public class PlayerLog {

    /** Debug logs are written only with this on (the Player tag loggable at DEBUG). */
    public static boolean logEnabled = Log.isLoggable("Player", Log.DEBUG);

    public static void error(String tag, String message) {
        Log.e("Player." + tag, message == null ? "null" : message);
    }

    public static void log(String tag, String message) {
        Log.d("Player." + tag, message == null ? "null" : message);
    }

    /** Logs the format filled with the args (String.format). */
    public static void logFormat(String tag, String format, Object... args) {
        log(tag, String.format(format, args));
    }

    public static void info(String tag, String message) {
        Log.i("Player." + tag, message == null ? "null" : message);
    }

    /** Logs a playback timing step (tag "Player.track"). */
    public static void track(String message) {
        Log.i("Player.track", message == null ? "null" : message);
    }
}
