package app.player.dispatch;

import app.media.monitor.EventTracker2;
import app.params.PlayTrackerImpl;
import app.media.monitor.params.seek.SeekEvent;
import app.media.monitor.params.seek.SeekRecord;
import app.media.monitor.params.seek.SeekMonitor;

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
        PlayTrackerImpl tracker = ((EventTracker2) bridge.service.player.getMonitorBus()).tracker;
        if (tracker != null) {
            SeekMonitor quality = tracker.seekMonitor;
            if (quality.seekEvent != null) {
                quality.endTime = System.currentTimeMillis();
                SeekEvent play = quality.seekEvent;
                play.cost = play.duration = quality.endTime - quality.seekStartTs;
                play.result = "1";
                play.state = quality.owner.playState;
                quality.seekEvent.report(TableId.ONECHANGE_SEEK, "2", "seek", quality.owner);
                ++quality.seekCount;
                quality.totalSeekTime += (double) quality.seekEvent.cost;
            }
            SeekRecord bufferTracker = quality.seekRecord;
            if (bufferTracker != null) {
                synchronized (bufferTracker) {
                    bufferTracker.finish();
                }
            }
            quality.playState = "playing";
            tracker.playState = "playing";
        }
        if (bridge.service.eventListener != null) {
            bridge.service.eventListener.onSeekComplete(flag, params);
        }
    }

}
