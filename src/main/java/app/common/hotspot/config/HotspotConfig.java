package app.common.hotspot.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.orange.OrangeConfigImpl;

import app.core.context.holder.AppContextHolder;

/**
 * Remote switches of the hot-spot feed ("hotspot_feed_opt") and the count of videos played next
 * on a mobile network, kept in the feed's preferences ("feed_orange_configs").
 */
public class HotspotConfig {
    public static final String NAMESPACE = "hotspot_feed_opt";
    public static final String PREFS = "feed_orange_configs";

    /** The shared instance. */
    public static final class HistoryConfig {
        public static final HotspotConfig INSTANCE = new HotspotConfig();
        public static final HotspotConfig instance = INSTANCE;
    }

    /** Cached remote "needOldCoverLogic"; null until first read. */
    public Boolean needOldCoverLogic;

    /** Whether feed videos may play on, one after another, on a mobile network ("1" turns it on). */
    public boolean isEnabled() {
        return "1".equals(OrangeConfigImpl.a.getConfig(NAMESPACE, "enableMobilePlayNext", "0"));
    }

    /** Whether the home feed asks the server for HLS streams ("1" turns it on). */
    public static boolean isHlsEnabled() {
        return "1".equals(OrangeConfigImpl.a.getConfig(NAMESPACE, "enableHls", "0"));
    }

    /** The stored number under key, or defaultValue. */
    public int getPlayNextNum(String key, int defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs != null ? prefs.getInt(key, defaultValue) : defaultValue;
    }

    /** Stores the number of videos played next on a mobile network. */
    public void setPlayNextNum(int num) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt("sp_feed_4g_play_next_num", num).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.context;
        return context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }
}
