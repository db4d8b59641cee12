package app.live.room.util.data.convert;

/**
 * Number parsing of server strings; a missing or bad value reads as 0.
 */
public class NumberUtils {
    public static long parseLong(String s) {
        if (s == null) {
            return 0L;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
