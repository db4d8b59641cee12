package app.media.monitor;

/**
 * Answers the monitor's questions about the app around the player (e.g. "isVip",
 * "isInternational") by key.
 */
public interface PlayerQueryCallback {

    /** The value known under key, or null when there is none. */
    Object query(String key);
}
