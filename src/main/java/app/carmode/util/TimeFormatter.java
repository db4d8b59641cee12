package app.carmode.util;

import java.util.Locale;

/** Play times for the car-mode controls. */
public class TimeFormatter {
    /** A time in ms as "mm:ss", or "h:mm:ss" from one hour on; negative times as "00:00". */
    public static String formatTime(int timeMs) {
        long totalSeconds = Math.max(0, timeMs) / 1000L;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
