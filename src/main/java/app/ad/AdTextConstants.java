package app.ad;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.debug.api.config.DebugConfig;

/**
 * The player's default preference store ("player_preference"): strings, booleans and ints by key.
 */
public class AdTextConstants {
    public static final String STORE_NAME = "player_preference";

    /** Wall-clock ms when the application's attachBaseContext began. */
    public static long attachStartTime;

    /** The app id the ad SDK reports (DeviceInfo2.getAppId), set by the host; null until set. */
    public static String pageName;

    private static SharedPreferences prefs() {
        return DebugConfig.getAppContext().getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static String getStringValue(String key, String defValue) {
        return getString(key, defValue);
    }

    public static boolean getBooleanValue(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getIntValue(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putStringValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** A null value removes the key, so reads give their default again. */
    public static void putBooleanValue(String key, Boolean value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putBoolean(key, value).apply();
        }
    }

    public static void putIntValue(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
