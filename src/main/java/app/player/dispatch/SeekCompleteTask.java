package app.player.dispatch;

import app.media.tracking.EventTrackerProxy;
import app.media.tracking.TrackEntry;
import app.params.PlayTrackerImpl;
import app.media.tracking.report.event.SeekEvent;
import app.media.tracking.report.seek.SeekBufferTracker;
import app.media.tracking.report.seek.SeekTracker;

import com.youku.vpm.framework.TableId;

import java.util.Map;

public class SeekCompleteTask implements Runnable {

    public final PlayerEventBridge bridge;
    public final boolean flag;
    public final Map params;


    public SeekCompleteTask(PlayerEventBridge bridge, boolean flag, Map params) {
        this.bridge = bridge;
        this.flag = flag;
        this.params = params;
    }

    @Override
    public void run() {
        PlayTrackerImpl tracker = ((EventTrackerProxy) bridge.service.player.getTracker()).tracker;
        if (tracker != null) {
            SeekTracker quality = tracker.seekTracker;
            if (quality.seekEvent != null) {
                TrackEntry entry = quality.context.entry;
                quality.endTime = System.currentTimeMillis();
                SeekEvent play = quality.seekEvent;
                play.cost = play.duration = quality.endTime - quality.startTime;
                play.result = "1";
                play.state = quality.context.getState();
                quality.seekEvent.report(TableId.ONECHANGE_SEEK, "2", "seek", quality.context, entry);
                ++quality.seekCount;
                quality.totalSeekTime += (double) quality.seekEvent.cost;
            }
            SeekBufferTracker bufferTracker = quality.bufferTracker;
            if (bufferTracker != null) {
                synchronized (bufferTracker) {
                    bufferTracker.finish();
                }
            }
            quality.state = "playing";
            tracker.stateInfo.state = "playing";
        }
        if (bridge.service.eventListener != null) {
            bridge.service.eventListener.onSeekComplete(flag, params);
        }
    }

}
