package app.plugin3.tips;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;

import com.youku.player2.plugin.tipsview.TipsConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the shows of each player tip by its id and answers whether it may show again under its
 * frequency type: NO_LIMIT always; APP_INSTALL up to count times ever; APP_RUN and VID_SHOW up
 * to count times while the app runs; DAY up to count times a day; DAYS once every count days.
 * A count below 1 counts as 1.
 */
public class TipFrequencyChecker {
    private static final String PREFS = "player_tips_frequency";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final Map<String, Integer> RUN_COUNTS = new HashMap<>();

    public static synchronized boolean canShow(String id, TipsConfig.FrequencyType type, int count) {
        if (TextUtils.isEmpty(id) || type == null || type == TipsConfig.FrequencyType.NO_LIMIT) {
            return true;
        }
        int limit = Math.max(count, 1);
        SharedPreferences prefs = prefs();
        switch (type) {
            case APP_INSTALL:
                return prefs.getInt(id + "_total", 0) < limit;
            case DAY:
                if (today() != prefs.getLong(id + "_day", -1L)) {
                    return true;
                }
                return prefs.getInt(id + "_day_count", 0) < limit;
            case DAYS:
                long last = prefs.getLong(id + "_last", 0L);
                return System.currentTimeMillis() - last >= limit * DAY_MS;
            default:
                Integer shown = RUN_COUNTS.get(id);
                return shown == null || shown < limit;
        }
    }

    /** Counts one show of the tip. */
    public static synchronized void recordShown(String id, TipsConfig.FrequencyType type) {
        if (TextUtils.isEmpty(id) || type == null || type == TipsConfig.FrequencyType.NO_LIMIT) {
            return;
        }
        SharedPreferences prefs = prefs();
        long day = today();
        int dayCount = day == prefs.getLong(id + "_day", -1L) ? prefs.getInt(id + "_day_count", 0) : 0;
        prefs.edit()
                .putInt(id + "_total", prefs.getInt(id + "_total", 0) + 1)
                .putLong(id + "_day", day)
                .putInt(id + "_day_count", dayCount + 1)
                .putLong(id + "_last", System.currentTimeMillis())
                .apply();
        Integer shown = RUN_COUNTS.get(id);
        RUN_COUNTS.put(id, shown == null ? 1 : shown + 1);
    }

    private static long today() {
        long now = System.currentTimeMillis();
        return (now + java.util.TimeZone.getDefault().getOffset(now)) / DAY_MS;
    }

    private static SharedPreferences prefs() {
        return DebugConfig.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
