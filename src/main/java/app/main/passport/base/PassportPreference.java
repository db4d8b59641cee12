package app.main.passport.base;

import android.content.Context;
import android.content.SharedPreferences;

/** The passport's own settings, kept in the "passport_preference" shared preferences. */
public class PassportPreference {
    public static final String NAME = "passport_preference";

    private static volatile PassportPreference instance;

    private final SharedPreferences prefs;

    private PassportPreference(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PassportPreference getInstance(Context context) {
        if (instance == null) {
            synchronized (PassportPreference.class) {
                if (instance == null) {
                    instance = new PassportPreference(context);
                }
            }
        }
        return instance;
    }

    /** The settings of the app's context (app.context.AppContext). */
    public static PassportPreference getInstance() {
        return getInstance(app.context.AppContext.appContext);
    }

    /** When (ms) the page last tried a silent sign-in. */
    public void setSilentLoginTime(long time) {
        prefs.edit().putLong("silent_login_time", time).apply();
    }

    /** Keeps the sign-in push message (its JSON) to be shown later. */
    public void savePushMessage(String message) {
        prefs.edit().putString("push_message", message).apply();
    }
}
