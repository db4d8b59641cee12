package lib.shared.service.track;

import lib.shared.service.PlayEventReporter;

/** A play-event reporter that keeps its events in a PlayTracker. */
public class TrackEventReporter implements PlayEventReporter {
    public final PlayTracker tracker;

    public TrackEventReporter(PlayTracker tracker) {
        this.tracker = tracker;
    }
}
