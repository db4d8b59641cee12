package c.q0.x6.tips;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.debug.api.config.DebugConfig;

/**
 * prefs stays null when no context was given; callers must check it before use.
 */
public class TipsPrefs {

    public static class TipsPrefsHolder {
        public static TipsPrefs instance = new TipsPrefs(DebugConfig.getAppContext());
    }

    public SharedPreferences prefs;

    public TipsPrefs(Context context) {
        if (context != null) {
            prefs = context.getSharedPreferences("youku_tips_pref", Context.MODE_PRIVATE);
        }
    }
}
