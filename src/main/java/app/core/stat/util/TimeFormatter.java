package app.core.stat.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.util3.PlayerPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day-bound counters of the player's tips and the carrier name for reports.
 */
public class TimeFormatter {

    /** Today as yyyyMMdd. */
    public static int today() {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }

    /**
     * Starts a new day for the counter: when the day stored under dayKey is not today, the counter
     * under countKey goes back to 0 and today is stored.
     */
    public static void recordEvent(String countKey, String dayKey) {
        int today = today();
        if (PlayerPreferences.getIntWithDefault(dayKey, 0) != today) {
            PlayerPreferences.putInt(countKey, 0);
            PlayerPreferences.putInt(dayKey, today);
        }
    }

    /** The mobile carrier's name; "" without one (or without telephony). */
    public static String getIspName(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
