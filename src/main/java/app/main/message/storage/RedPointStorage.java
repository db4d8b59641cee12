package app.main.message.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.core.debug.api.config.DebugConfig;

/**
 * Local flags of the message center kept across launches (red points, and the follow / reserve
 * flags of interactive messages). init() opens the preferences once the application is there;
 * preferences stays null before that.
 */
public class RedPointStorage {
    public static final String PREFS_NAME = "message_center_red_point";

    public static SharedPreferences preferences;

    public static synchronized void init() {
        if (preferences != null) {
            return;
        }
        Application application = DebugConfig.getApplication();
        if (application != null) {
            preferences = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }
}
