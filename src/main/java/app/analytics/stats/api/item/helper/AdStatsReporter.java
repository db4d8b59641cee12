package app.analytics.stats.api.item.helper;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;

/**
 * Reads the statistics fields of an item card.
 */
public class AdStatsReporter {

    /**
     * The item's rank in its list, from its extraExtend "rank" (a number, or text holding one);
     * 0 when there is none.
     */
    public static int getRank(ComponentItem component) {
        BasicItemValue item = DebugModule.getBasicItemValue(component);
        if (item == null || item.extraExtend == null) {
            return 0;
        }
        Object rank = item.extraExtend.get("rank");
        if (rank instanceof Number) {
            return ((Number) rank).intValue();
        }
        if (rank != null) {
            try {
                return Integer.parseInt(String.valueOf(rank).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }
}
