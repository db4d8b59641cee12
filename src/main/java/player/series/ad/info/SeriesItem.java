/*
 * A series group: component id, title and its list of series entries.
 */
package player.series.ad.info;

import com.youku.player2.plugin.series.api.ISeriesInfo;

import java.util.ArrayList;

public interface SeriesItem {
    long getComponentId();

    String getTitle();

    ArrayList<ISeriesInfo> getSeriesList();
}
