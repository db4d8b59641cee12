package app.platform.features.adolescent.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Password and local state of the adolescent mode, kept in the designate-mode preferences.
 */
public class DesignateUtils {
    private static final String SP_NAME = "designate_mode_sp_name";
    private static final String KEY_PASSWORD = "adolescent_mode_password";
    private static final String KEY_LOCAL_STATE = "adolescent_mode_local_state";

    /** The server sends the password Base64-encoded; an undecodable value is kept as it came. */
    public static String decodePassword(String encoded) {
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return encoded;
        }
    }

    /** The form the server takes a password in: its digits, Base64-encoded (see decodePassword). */
    public static String encodePassword(int password) {
        return Base64.encodeToString(String.valueOf(password).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String getPassword(Context context) {
        return prefs(context).getString(KEY_PASSWORD, "");
    }

    public static void savePassword(Context context, String password) {
        prefs(context).edit().putString(KEY_PASSWORD, password).apply();
    }

    public static int readLocalState(Context context) {
        return prefs(context).getInt(KEY_LOCAL_STATE, 0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static final String KEY_LAST_SHOW_TIME = "adolescent_dialog_last_show_time";

    /** When the adolescent-mode dialog was last shown (ms), 0 when never. */
    public static long getLastShowTime(Context context) {
        return context == null ? 0L : prefs(context).getLong(KEY_LAST_SHOW_TIME, 0L);
    }

    public static void saveLastShowTime(Context context, long time) {
        if (context != null) {
            prefs(context).edit().putLong(KEY_LAST_SHOW_TIME, time).apply();
        }
    }

    /** Both times (ms) fall on the same calendar day of the device's time zone. */
    public static boolean isSameDay(long time1, long time2) {
        java.util.Calendar c1 = java.util.Calendar.getInstance();
        c1.setTimeInMillis(time1);
        java.util.Calendar c2 = java.util.Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(java.util.Calendar.YEAR) == c2.get(java.util.Calendar.YEAR)
                && c1.get(java.util.Calendar.DAY_OF_YEAR) == c2.get(java.util.Calendar.DAY_OF_YEAR);
    }

    /** The designate-mode preferences of the app, or null without an app context. */
    public static SharedPreferences getPreferences() {
        Context context = app.context.AppContext.getAppContext();
        return context == null ? null : prefs(context);
    }
}
