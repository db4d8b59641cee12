package app.login.params;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;

/**
 * Saved params of the social square's "recommend join circle" tip: when it was last closed
 * ("recommend_join_circle_close_time") and when it was first shown
 * ("recommend_join_circle_display_time"), both as millisecond strings in one preferences file.
 */
public class CommonParams {

    private static final String PREFS_NAME = "social_circle_params";
    public static final String KEY_CLOSE_TIME = "recommend_join_circle_close_time";
    public static final String KEY_DISPLAY_TIME = "recommend_join_circle_display_time";

    public static SharedPreferences getPreferences() {
        return DebugConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveParam(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /** The same as saveParam. */
    public static void putString(String key, String value) {
        saveParam(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    /** Time the tip was last closed, 0 when it never was (or the close was cleared). */
    public static long getLastCloseTime() {
        return parseTime(getString(KEY_CLOSE_TIME, "0"));
    }

    /** Time the tip was first shown, 0 when it never was. */
    public static long getFirstShowTime() {
        return parseTime(getString(KEY_DISPLAY_TIME, "0"));
    }

    private static long parseTime(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
