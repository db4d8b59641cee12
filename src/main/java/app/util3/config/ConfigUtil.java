package app.util3.config;

import com.taobao.orange.OrangeConfigImpl;

import app.util3.PlayerPreferences;

/** The player's settings switches from the remote config (namespace "player_config"), read once. */
public class ConfigUtil {
    /** Whether the remote settings apply at all. */
    public static boolean enabled = "1".equals(OrangeConfigImpl.a.getConfig("player_config", "settings_enabled", "1"));
    /** Whether the opening and closing credits are skipped by default ("1"). */
    public static String skipHeadAndTail = OrangeConfigImpl.a.getConfig("player_config", "skip_head_tail", "1");

    /** Whether the next video plays on its own (the user's "isAutoPlayNext", on by default); set by load(). */
    public static boolean autoPlayNext = true;
    /** Whether load() ran. */
    public static boolean loaded;
    /** The skip-credits switch as last set in the more panel (also stored as "skip_head"). */
    public static boolean skipHeadEnabled;

    /** Reads the user's play settings. */
    public static void load() {
        autoPlayNext = app.base.api.config.LoginHelper.getBoolean("isAutoPlayNext", true);
        loaded = true;
    }

    /** Whether the credits are skipped: the user's "skip_head" setting, by default the remote one. */
    public static boolean isFeatureEnabled() {
        return PlayerPreferences.getBooleanWithDefault("skip_head", "1".equals(skipHeadAndTail));
    }
}
