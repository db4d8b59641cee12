package app.video.child.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

/**
 * The child channel's preferences ("yk_child_config"), shared by its guide pop-ups.
 */
public class ChildPrefsManager {
    public static final String PREFS_NAME = "yk_child_config";

    private static final ChildPrefsManager INSTANCE = new ChildPrefsManager();

    public static ChildPrefsManager getInstance() {
        return INSTANCE;
    }

    public static ChildPrefsManager getDefault() {
        return INSTANCE;
    }

    /** Null before the application context is set. */
    public SharedPreferences getPreferences() {
        Context context = AppContext.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** How many times the age guide has been shown. */
    public int getGuideShowTimes() {
        SharedPreferences preferences = getPreferences();
        return preferences == null ? 0 : preferences.getInt("yk_child_sp_guide_last_show_times", 0);
    }
}
