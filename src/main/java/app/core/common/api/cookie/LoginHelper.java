package app.core.common.api.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

/**
 * The login cookies kept for the H5 gateway: each cookie is stored in a private preferences file
 * (store) under its name.
 */
public class LoginHelper {

    private static SharedPreferences prefs(String store) {
        Context context = AppContext.getAppContext();
        return context == null ? null : context.getSharedPreferences(store, Context.MODE_PRIVATE);
    }

    /** The stored cookie name of store, or defaultValue when none is stored. */
    public static String getCookie(String store, String name, String defaultValue) {
        SharedPreferences preferences = prefs(store);
        return preferences == null ? defaultValue : preferences.getString(name, defaultValue);
    }

    /** Whether value equals the cookie already stored under name in store. */
    public static boolean isCookieUnchanged(String store, String name, String value) {
        String stored = getCookie(store, name, null);
        return stored != null && stored.equals(value);
    }
}
