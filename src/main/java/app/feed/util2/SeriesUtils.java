/*
 * Reads series data and two series flags from a fragment's string args, where "1" means on.
 */
package app.feed.util2;

import android.text.TextUtils;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.property.SeriesDTO;
import pay.util.PayUtils;

public class SeriesUtils {
    public static String getSeriesActionValue(SeriesDTO seriesDTO) {
        // Returns null when the DTO, its action or the action value is missing or empty.
        return seriesDTO != null && seriesDTO.action != null && !TextUtils.isEmpty(seriesDTO.action.value) ? seriesDTO.action.value : null;
    }

    public static boolean isSeriesPanelOpen(GenericFragment fragment) {
        return "1".equals(PayUtils.getFragmentString(fragment, "openSeriesVideoPanel"));
    }

    public static boolean isSeriesVideoEnabled(GenericFragment fragment) {
        // A custom group type enables series video whatever the seriesVideo arg says.
        if (SmallVideoUtils.hasCustomGroupType(fragment)) {
            return true;
        }
        return "1".equals(PayUtils.getFragmentStringOrDefault(fragment, "seriesVideo", "0"));
    }
}
