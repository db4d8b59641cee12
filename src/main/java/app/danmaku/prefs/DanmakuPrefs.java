package app.danmaku.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.danmaku.compose.DanmakuSession;

/**
 * The danmaku engine's saved settings and one-time flags (tips shown, switch state per kind of
 * video), in one shared preferences file.
 */
public final class DanmakuPrefs {
    public static final String PREFS_NAME = "danmaku_prefs";
    private static final String SWITCH_KEY = "danmaku_switch";
    private static final String DISMISSED_KEYS = "danmaku_dismissed_prop_keys";

    private DanmakuPrefs() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs(Context context) {
        return getPreferences(context);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static int readInt(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * Keys of the props the user took off after they were put on for them (request id and prop
     * id); such a prop is not put on again for that request.
     */
    public static java.util.Set<String> getDismissedKeys(Context context) {
        return new java.util.HashSet<>(getPreferences(context).getStringSet(DISMISSED_KEYS, java.util.Collections.<String>emptySet()));
    }

    public static void addDismissedKey(Context context, String key) {
        java.util.Set<String> keys = getDismissedKeys(context);
        if (keys.add(key)) {
            getPreferences(context).edit().putStringSet(DISMISSED_KEYS, keys).apply();
        }
    }

    public static boolean hasKey(Context context, String key) {
        return getPreferences(context).contains(key);
    }

    public static boolean contains(Context context, String key) {
        return hasKey(context, key);
    }

    /**
     * Key of the danmaku on/off switch: one per kind of video (the session's video tag), one
     * shared key without a session.
     */
    public static String getSwitchKey(DanmakuSession session) {
        if (session == null) {
            return SWITCH_KEY;
        }
        String tag = session.getVideoTag();
        return "danmakuVideo".equals(tag) ? SWITCH_KEY : SWITCH_KEY + "_" + tag;
    }

    public static String keyFor(DanmakuSession session) {
        return getSwitchKey(session);
    }

    /** 1 on, 0 off; the default when never switched. */
    public static int getSwitchState(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }
}
