package app.media.monitor.params.quality;

import app.params.PlayTrackerImpl;

/** Follows the quality switches of one play for its reports. */
public class QualityMonitor {
    public final PlayTrackerImpl owner;

    public QualityMonitor(PlayTrackerImpl owner) {
        this.owner = owner;
    }
}
