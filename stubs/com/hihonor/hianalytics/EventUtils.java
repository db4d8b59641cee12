// Stand-in for the Honor analytics SDK (com.hihonor.hianalytics): event type names and time rounding.
package com.hihonor.hianalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class EventUtils {
    private EventUtils() {
    }

    /** 0 operation, 1 maintenance, 2 differential privacy, 3 pre-install; other types count as operation. */
    public static String getEventTypeName(int type) {
        switch (type) {
            case 1:
                return "maint";
            case 2:
                return "diffprivacy";
            case 3:
                return "preins";
            default:
                return "oper";
        }
    }

    /** The time cut down to what the pattern shows, e.g. "yyyy-MM-dd" gives the start of the day. */
    public static long formatTime(String pattern, long timeMs) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        try {
            Date date = format.parse(format.format(new Date(timeMs)));
            return date == null ? timeMs : date.getTime();
        } catch (ParseException e) {
            return timeMs;
        }
    }
}
