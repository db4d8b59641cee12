/*
 * Ordered list of media periods that can be appended to or replaced by index.
 */
package player.core;

import java.util.List;

import player.core.timeline.TimelineBase;

public interface Timeline<T extends MediaPeriod> extends TimelineBase {

    /**
     * 添加到Timeline
     */
    void addPeriod(T mediaPeriod);
    /**
     * BasePlayer.switchPeriod calls this with the new period first and the index second.
     */
    void replacePeriod(T mediaPeriod, int mediaPeriodIndex);

    List<T> getPeriodList();
}
