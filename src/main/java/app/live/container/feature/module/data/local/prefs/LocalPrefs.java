package app.live.container.feature.module.data.local.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The live container's local key/value store (device ids and the like), kept in its own
 * SharedPreferences file.
 */
public class LocalPrefs {
    public static final String NAME = "live_container_local_prefs";

    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when none is stored. */
    public static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
