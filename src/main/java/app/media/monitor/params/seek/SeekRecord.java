package app.media.monitor.params.seek;

import app.params.PlayTrackerImpl;

/**
 * The buffering after one seek: the positions and play state of the seek, and when the buffering
 * ended (0 while it lasts).
 */
public class SeekRecord {
    public final PlayTrackerImpl owner;
    public final long startTime = System.currentTimeMillis();
    public String playState;
    public String fromPosition;
    public String toPosition;
    public long finishTime;

    public SeekRecord(PlayTrackerImpl owner) {
        this.owner = owner;
    }

    /** Ends the buffering now; later calls keep the first end. */
    public void finish() {
        if (finishTime == 0) {
            finishTime = System.currentTimeMillis();
        }
    }
}
