package app.interact.util;

import com.taobao.orange.OrangeConfigImpl;

/**
 * The interactive film's switches, read from the remote config namespace "interactive_switches"
 * (each key holds "true" or "false"), and the chapter id the ISV player plays.
 */
public class InteractiveSwitches {
    private static final String NAMESPACE = "interactive_switches";

    /** The chapter the ISV player is on; "" when none. */
    public static String currentChapterId = "";

    private static boolean isOn(String key, boolean defaultValue) {
        return Boolean.parseBoolean(OrangeConfigImpl.a.a(NAMESPACE, key, String.valueOf(defaultValue)));
    }

    public static void setChapterId(String chapterId) {
        currentChapterId = chapterId;
    }

    public static boolean isInteractiveEnabled() {
        return isOn("interactive_enabled", true);
    }

    public static boolean isPreloadEnabled() {
        return isOn("preload_enabled", true);
    }

    public static boolean canSavePreLoadData() {
        return isOn("save_preload_data", true);
    }

    /** The preloaded play info is dropped from the cache once it has been queried. */
    public static boolean isRemoveAfterQuery() {
        return isOn("remove_after_query", true);
    }

    public static boolean isKeepAfterQueryEnabled() {
        return !isRemoveAfterQuery();
    }

    public static boolean isNewEnginePluginEnabled() {
        return isOn("new_engine_plugin", true);
    }

    public static boolean isNowPlayingSyncEnabled() {
        return isOn("now_playing_sync", true);
    }

    public static boolean isPlayOptEnabled() {
        return isOn("play_opt", true);
    }

    public static boolean isPlayModeEnabled() {
        return isOn("play_mode", true);
    }
}
