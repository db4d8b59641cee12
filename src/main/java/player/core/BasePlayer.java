/*
 * Gives player subclasses a shared listener list and timeline field, and pushes timeline, period
 * and start events to every listener. setTimeline registers the argument's periods with Reporter,
 * then passes that argument to onTimelineChanged. switchPeriod needs the timeline field to be set.
 * It announces the replacement, swaps the period at the index, re-registers every period and
 * reports onTimelineUpdated. release destructs and clears the field, after which switchPeriod
 * returns -1.
 */
package player.core;

import com.youku.alixplayer.Reporter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BasePlayer implements PlaybackPlayer {

    /**
     * A copy-on-write list, so addListener during a dispatch loop doesn't throw
     * ConcurrentModificationException; the running loop keeps its old snapshot.
     */
    public List<Player.Listener> listeners = new CopyOnWriteArrayList<>();


    @Override
    public void addListener(Player.Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void release() {
        if(timeline != null) {
            timeline.destruct(); //释放timeline
        }
        timeline = null;
    }

    @Override
    public boolean isPlaying() {
        // Always false here; only an overriding subclass reports real playback.
        return false;
    }

    public Timeline timeline;


    /**
     * Returns -1 with no timeline, else 1; listeners get onPeriodReplaced before the period is
     * swapped in, and onTimelineUpdated after.
     */
    public int switchPeriod(int index, MediaPeriod mediaPeriod) {
        if(timeline == null) {
            return -1;
        }

        if (listeners != null) {
            for (Listener listener: listeners) {
                listener.onPeriodReplaced(index, mediaPeriod);
            }
        }
        // 切换的时候找到视频替换
        timeline.replacePeriod(mediaPeriod, index);
        // Registration is skipped when the period list is null or empty.
        if(timeline != null && timeline.getPeriodList() != null && timeline.getPeriodList().size() != 0) {
            for (MediaPeriod period : (List<MediaPeriod>) timeline.getPeriodList()) {
                Reporter.addPeriodTypeMapping(period);
            }
        }

        Timeline timeline1 = timeline;
        if (listeners != null) {
            for (Listener listener: listeners) {
                listener.onTimelineUpdated(timeline1);
            }
        }
        return 1;
    }

    public final void notifyStart() {
        if (listeners != null) {
            for (Listener listener: listeners) {
                listener.onStart();
            }
        }
    }

    public final void setTimeline(Timeline timeline) {

        if(timeline != null && timeline.getPeriodList() != null && timeline.getPeriodList().size() != 0) {
            for (MediaPeriod period: (List<MediaPeriod>) timeline.getPeriodList()) {
                Reporter.addPeriodTypeMapping(period);
            }
        }
        if (listeners != null) {
            for (Listener listener: listeners) {
                listener.onTimelineChanged(this, timeline);
            }
        }
    }
}
