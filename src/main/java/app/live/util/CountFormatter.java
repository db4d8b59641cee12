package app.live.util;

import android.view.View;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.usertrack.IUserTracker;

import java.util.Map;

/**
 * Counts for display (10000 and more as "1.2万", 100000000 and more as "1.2亿"), loose truth of
 * data-center values, and tracker binding of counted views.
 */
public class CountFormatter {

    public static String format(long count) {
        if (count >= 100000000L) {
            return oneDecimal(count / 100000000.0) + "亿";
        }
        if (count >= 10000L) {
            return oneDecimal(count / 10000.0) + "万";
        }
        return String.valueOf(count);
    }

    private static String oneDecimal(double value) {
        long tenths = (long) Math.floor(value * 10);
        return tenths % 10 == 0 ? String.valueOf(tenths / 10) : (tenths / 10) + "." + (tenths % 10);
    }

    public static String formatCount(long count) {
        return format(count);
    }

    /** The first count shown: nothing until there is a count. */
    public static String formatCountInit(long count) {
        return count > 0 ? format(count) : "";
    }

    /** True for Boolean true, a non-zero number, or the text "true" or a non-zero number. */
    public static boolean isTruthy(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if ("true".equalsIgnoreCase(text)) {
                return true;
            }
            try {
                return Double.parseDouble(text) != 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    public static void bindTracker(View view, Map<String, String> params, String type) {
        IUserTracker tracker = Dsl.getService(IUserTracker.class);
        if (view != null && tracker != null) {
            tracker.bindAutoTracker(view, params, type);
        }
    }
}
