package app.settings.quality;

import video.prefs.VideoPreferences;

/**
 * The quality settings the player reads once: whether quality switches automatically with the
 * network (the user's "auto switch quality" setting).
 */
public class ConfigUtil {
    public static boolean initialized;
    public static boolean autoSwitch;

    public static void init() {
        autoSwitch = VideoPreferences.getAutoSwitchQuality();
        initialized = true;
    }
}
