package app.player.cellular.config;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Remote switches of the cellular (free-flow) tips, read once per process.
 */
public class FreeFlowConfig {

    /** The user's own toast setting is honoured unless "player_freeflow_config" sets "toastSwitch" to "0". */
    public static boolean toastSwitchEnabled =
            !"0".equals(OrangeConfigImpl.a.getConfig("player_freeflow_config", "toastSwitch", "1"));

    private static final String PREFS = "player_freeflow";
    private static final String AUTO_PLAY_KEY = "cellular_autoplay_enabled";

    /** The user lets videos play by themselves on mobile data (off by default). */
    public static boolean autoPlayEnabled = readAutoPlay();

    private static boolean readAutoPlay() {
        android.content.Context context = app.core.context.holder.AppContextHolder.context;
        return context != null && context.getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE).getBoolean(AUTO_PLAY_KEY, false);
    }

    public static void setAutoPlayEnabled(boolean enabled) {
        autoPlayEnabled = enabled;
        android.content.Context context = app.core.context.holder.AppContextHolder.context;
        if (context != null) {
            context.getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE).edit().putBoolean(AUTO_PLAY_KEY, enabled).apply();
        }
    }
}
