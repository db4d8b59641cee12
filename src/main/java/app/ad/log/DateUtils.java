package app.ad.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the ad SDK's stored records.
 */
public class DateUtils {

    /** Formats a time in milliseconds with the given pattern, e.g. "yyyy-MM-dd". */
    public static String formatDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
