package app.core.buffer;

/**
 * Set once a live stream has failed with a network error, so later buffering can take it into
 * account.
 */
public class BufferFlags {
    public static volatile boolean liveErrorOccurred;
}
