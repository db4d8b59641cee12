package app.api.prefs;

import android.content.Context;

import app.context.AppContext;
import app.danmaku.prefs.DanmakuPrefs;

/**
 * Reads the player's preference files (the interactive-video tips, the danmaku entries).
 */
public class PreferenceHelper {

    /** The danmaku preference that the user closed the emotion vote entry. */
    public static final String KEY_EMOTION_ENTRY_HIDDEN = "emotion_entry_hidden";

    /** A boolean of the named preference file; the default when the app context is not set yet. */
    public static boolean getBoolean(String fileName, String key, boolean defaultValue) {
        Context context = AppContext.context;
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /** The user has hidden the danmaku emotion vote entry. */
    public static boolean isEmotionEntryHidden() {
        Context context = AppContext.context;
        return context != null && DanmakuPrefs.getBoolean(context, KEY_EMOTION_ENTRY_HIDDEN, false);
    }
}
