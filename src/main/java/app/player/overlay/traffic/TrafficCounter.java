package app.player.overlay.traffic;

/**
 * Replaced on every new request; the end-of-play report subtracts totalBytes.
 */
public class TrafficCounter {
    // download size already reported by heartbeats
    public double totalBytes;
}
