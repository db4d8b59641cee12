package app.ad.log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the ad SDK's stored records.
 */
public class DateUtils {

    /** Formats a time in milliseconds with the given pattern, e.g. "yyyy-MM-dd". */
    /** Calendar days from the first date to the second (0 on the same day). */
    public static int dayDiff(Date from, Date to) {
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / (24.0 * 60 * 60 * 1000));
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Daylight-saving days are 23 or 25 hours long; rounding keeps whole days.
        return calendar.getTimeInMillis() + 12L * 60 * 60 * 1000;
    }

    public static String formatDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
