package app.media.monitor;

/**
 * Where the play monitors read what a playback knows (codec, hasSubtitle ...) by key.
 */
public interface PlayEventBus {

    /** The value known under key, def when none. */
    String getString(String key, String def);
}
