package app.audio.aec;

/**
 * Owner of the recordings of the echo-cancelled audio, on whose behalf file writes are queued.
 */
public class RecorderManager {
}
