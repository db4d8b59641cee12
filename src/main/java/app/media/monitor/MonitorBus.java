package app.media.monitor;

/**
 * The monitor of one player engine: where the engine and the player service report what happens
 * to a playback. Its users cast it to EventTracker2 for the calls they make.
 */
public interface MonitorBus {
}
