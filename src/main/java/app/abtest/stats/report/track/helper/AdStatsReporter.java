package app.abtest.stats.report.track.helper;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;

import java.util.Map;

/**
 * Custom text style of the discover focus video card (its "custom style" task): the sizes of the
 * recommend reason and of the top title and the top title's colour, read from a style map. The
 * map is the item's own extend (own = true) or, as fallback, the item's or module's extend.
 */
public class AdStatsReporter {

    /** The style map of the item; null without one. */
    public static Map<String, String> getUtParams(ComponentItem item, boolean own) {
        if (item == null) {
            return null;
        }
        return own ? DebugModule.getExtendMap(item) : DebugModule.getItemExtend(item);
    }

    /** Colour of the top title ("topTitleColor"), or the default. */
    public static String getOwnerId(Map<String, String> style, String defaultValue) {
        String value = style != null ? style.get("topTitleColor") : null;
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /** Text size in px of the top title ("topTitleSize"), or the default. */
    public static int getRankIndex(Map<String, String> style, int defaultValue) {
        return style != null ? DebugModule.parseIntOrDefault(style.get("topTitleSize"), defaultValue) : defaultValue;
    }

    /** Text size in px of the recommend reason ("recReasonSize"), or the default. */
    public static int getSortPosition(Map<String, String> style, int defaultValue) {
        return style != null ? DebugModule.parseIntOrDefault(style.get("recReasonSize"), defaultValue) : defaultValue;
    }
}
