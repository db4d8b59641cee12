package app.core.video.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;

/**
 * Video and show ids. A video id is "X" followed by Base64 text, or a plain number; a show id is
 * 20 lowercase letters and digits.
 */
public class VideoIdUtils {

    public static boolean isShowId(String id) {
        if (TextUtils.isEmpty(id) || id.length() != 20 || id.startsWith("X")) {
            return false;
        }
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            if (!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z'))) {
                return false;
            }
        }
        return true;
    }

    /** A flag of the app's default preferences (debug switches are kept there). */
    public static boolean getBooleanPref(String key, boolean defaultValue) {
        Context context = DebugConfig.getContext();
        if (context == null) {
            return defaultValue;
        }
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }
}
