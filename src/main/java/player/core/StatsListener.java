/*
 * Callback pair starting and ending a stats span with type and data map.
 */
package player.core;

import java.util.Map;

public interface StatsListener {

    void onStatsStart(int duration, int type, Map<String, Object> statsData);

    void onStatsEnd(int err, int type, Map<String, Object> statsData);

}
