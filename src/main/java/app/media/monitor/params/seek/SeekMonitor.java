package app.media.monitor.params.seek;

import app.params.PlayTrackerImpl;

/**
 * Follows the seeks of one play: the seek in progress (its event and the buffering after it),
 * when it started and ended, how many seeks there were and their total time.
 */
public class SeekMonitor {
    public final PlayTrackerImpl owner;
    /** The report of the seek in progress; null between seeks. */
    public SeekEvent seekEvent;
    /** The buffering that follows the seek in progress. */
    public SeekRecord seekRecord;
    /** "playing", "seeking" ... as this monitor last saw the play. */
    public String playState = "playing";
    public long seekStartTs;
    public long endTime;
    public int seekCount;
    /** Total time of the finished seeks, in ms. */
    public double totalSeekTime;

    public SeekMonitor(PlayTrackerImpl owner) {
        this.owner = owner;
    }
}
