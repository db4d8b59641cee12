package app.util.time;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util3.PlayerPreferences;

/**
 * Day-based counters of the player tips, and a guard against double clicks.
 */
public class TimeFormatter {

    /** Clicks closer together than this are taken as one. */
    private static final long CLICK_INTERVAL_MS = 500;

    private static long lastClickTime;

    /**
     * The first call on a new day ("yyyy_MM_dd", kept under dateKey) zeroes the day's counter
     * (countKey); later calls that day leave it alone.
     */
    public static void saveDate(String countKey, String dateKey) {
        String today = new SimpleDateFormat("yyyy_MM_dd", Locale.US).format(new Date());
        if (!today.equals(PlayerPreferences.getString(dateKey))) {
            PlayerPreferences.putString(dateKey, today);
            PlayerPreferences.putInt(countKey, 0);
        }
    }

    /** Counts one more showing today: the day's counter (countKey) is zeroed first on a new day (dateKey). */
    public static void increaseCount(String countKey, String dateKey) {
        saveDate(countKey, dateKey);
        PlayerPreferences.putInt(countKey, PlayerPreferences.getInt(countKey) + 1);
    }

    /** False for a click that follows the previous allowed one too closely. */
    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
