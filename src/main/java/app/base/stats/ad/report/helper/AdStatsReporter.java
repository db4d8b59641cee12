package app.base.stats.ad.report.helper;

import java.util.Map;

/**
 * Reads numbers a feed item carries in its extend map.
 */
public class AdStatsReporter {

    /** Key of the item's view count in its extend map. */
    public static final String KEY_VIEW_COUNT = "viewCount";

    /** The view count of the item's extend map, or the default when it is missing or not a number. */
    public static int getInt(Map<String, String> extend, int defaultValue) {
        if (extend == null) {
            return defaultValue;
        }
        String value = extend.get(KEY_VIEW_COUNT);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
