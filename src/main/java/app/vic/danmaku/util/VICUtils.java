package app.vic.danmaku.util;

import android.util.Log;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Locale;
import java.util.Map;

/** Times of the interaction engine (VIC): formatting, logging and the configured durations. */
public class VICUtils {

    private static final String TAG = "VIC";
    /** The remote config group holding the engine's durations, in ms, by key. */
    private static final String CONFIG_GROUP = "yk_vic_config";

    /** A video time in ms as "mm:ss.SSS"; null gives "". */
    public static String formatTime(Long ms) {
        if (ms == null) {
            return "";
        }
        long value = Math.max(0, ms);
        return String.format(Locale.US, "%02d:%02d.%03d", value / 60000, (value / 1000) % 60, value % 1000);
    }

    public static void logTime(long ms) {
        Log.d(TAG, "time " + formatTime(ms) + " (" + ms + ")");
    }

    /** The duration in ms configured under the key; 0 when unset or not a number. */
    public static long getTimeByKey(String key) {
        try {
            Map<String, String> configs = OrangeConfigImpl.a.h(CONFIG_GROUP);
            String value = configs == null ? null : configs.get(key);
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
