package app.vip.center;

import androidx.annotation.Nullable;

import app.common.helpers.MiscUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {

    /**
     * A playback time (ms) as the player shows it: "mm:ss", or "HH:mm:ss" from one hour on.
     * Negative times count as 0. For example 65000 gives "01:05" and 3725000 gives "01:02:05".
     */
    public static String formatTime(long millis) {
        long totalSeconds = Math.max(0L, millis) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = totalSeconds % 3600L / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** Same as formatTime: a remaining or played time (ms) as "mm:ss" or "HH:mm:ss". */
    public static String format(long millis) {
        return formatTime(millis);
    }

    @Nullable
    public static String formatTwoDigits(long num) {
        // Negative gives null. 0 to 9 are padded, so 5 gives "05"; larger values are unchanged, so
        // 123 gives "123".
        if (num < 0) {
            return null;
        } else if (num < 10) {
            return MiscUtils.concat("0", num);
        } else {
            return String.valueOf(num);
        }
    }

    @Nullable
    public static String[] formatDuration(long durationInMillis, boolean ignoreDays) {
        String[] result;

        // Hours here wrap at 24 and follow the default time zone.
        if (ignoreDays) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            String dateString = formatter.format(new Date(durationInMillis));
            result = dateString != null ? dateString.split(":") : null;
        } else {
            long DAY = 24 * 60 * 60 * 1000L;
            long HOUR = 60 * 60 * 1000L;
            long MINUTE = 60 * 1000L;
            long SECOND = 1000L;

            // Hours are not reduced by day. For example, 90,061,000 ms gives "25","01","01", and
            // negative input gives all "00".
            result = new String[]{
                    durationInMillis >= 0 ? formatTwoDigits(durationInMillis / HOUR) : "00",
                    durationInMillis >= 0 ? formatTwoDigits(durationInMillis % DAY % HOUR / MINUTE) : "00",
                    durationInMillis >= 0 ? formatTwoDigits(durationInMillis % DAY % HOUR % MINUTE / SECOND) : "00"
            };
        }

        return result;
    }

    /** A time (ms since 1970) written with the date pattern, such as "yyyy-MM-dd"; "" for no time. */
    public static String format(Long millis, String pattern) {
        if (millis == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** Whether the device is a pad; read once by init (the live control layers call it before they format times). */
    private static Boolean pad;

    /** Reads the device kind the live control layers lay out for (pad or phone). */
    public static void init(android.content.Context context) {
        if (context != null) {
            pad = app.core.device.api.util.DeviceUtils.isPad(context);
        }
    }

    /** Whether the live control layers run on a pad (as init found it; read now when init was not called). */
    public static boolean isPad(android.content.Context context) {
        if (pad == null) {
            init(context);
        }
        return pad != null && pad;
    }

    /** The live players offer casting (the display button) only on pads. */
    public static boolean isCastScreenEnabled(android.content.Context context) {
        return isPad(context);
    }
}
