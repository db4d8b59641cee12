package lib.shared.service;

/** Reports the events of one playback. */
public interface PlayEventReporter {
}
