package app.mivefen.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

/**
 * Local store and helpers of the adolescent (designate) mode.
 */
public class DesignateUtils {
    public static final String SP_NAME = "designate_mode_sp_name";
    public static final String KEY_MODE = "mode";
    public static final String KEY_PASSWORD = "password";

    /** The mode store, or null before the application context is known. */
    public static SharedPreferences getPrefs() {
        Context context = AppContext.getAppContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** Runs the task on a new background thread named after the caller. */
    public static void runOnBackground(String name, Runnable task) {
        new Thread(task, name).start();
    }

    /** Leaves the mode locally: back to the normal mode (0) and no stored password. */
    public static void resetModeState() {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            prefs.edit().putInt(KEY_MODE, 0).remove(KEY_PASSWORD).apply();
        }
    }

    /**
     * The four-digit default password derived from a reset code: the code's digits mixed by a
     * fixed multiplier and offset, kept to four digits with leading zeros.
     */
    public static String generateDefaultPwd(int code) {
        long mixed = (Math.abs((long) code) * 7919L + 1237L) % 10000L;
        return String.format(java.util.Locale.US, "%04d", mixed);
    }

    /** Both times fall on the same calendar day in the device's time zone. */
    public static boolean isSameDay(long time1, long time2) {
        java.util.Calendar c1 = java.util.Calendar.getInstance();
        c1.setTimeInMillis(time1);
        java.util.Calendar c2 = java.util.Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(java.util.Calendar.YEAR) == c2.get(java.util.Calendar.YEAR)
                && c1.get(java.util.Calendar.DAY_OF_YEAR) == c2.get(java.util.Calendar.DAY_OF_YEAR);
    }

    /** The mode's local password setting (key "password"); "" while none was set on this device. */
    public static String getDesignateSetting(Context context) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_PASSWORD, "");
    }

    /** When (ms) the adolescent-mode tip was last shown (key "last_show_time"); 0 when never. */
    public static long getLastShowTime(Context context) {
        if (context == null) {
            return 0L;
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong("last_show_time", 0L);
    }

    /** Keeps the day's watch time as "<timestamp>--<minutes>" (key "local_watch_time"). */
    public static void saveWatchTime(Context context, long timestamp, int minutes) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("local_watch_time", timestamp + "--" + minutes).apply();
    }

    /** The same as runOnBackground. */
    public static void execute(String name, Runnable task) {
        runOnBackground(name, task);
    }
}
