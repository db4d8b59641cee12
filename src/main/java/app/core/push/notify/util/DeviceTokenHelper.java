package app.core.push.notify.util;

import android.content.Context;

/**
 * The push channel's device token, kept in the push preferences ("push_sdk_pref") once the push
 * registration hands it over; empty until then.
 */
public class DeviceTokenHelper {
    private static final String PREFS = "push_sdk_pref";
    private static final String KEY_TOKEN = "device_token";

    public static String getToken(Context context) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    public static void saveToken(Context context, String token) {
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
        }
    }
}
