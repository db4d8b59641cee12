package base.media.live.playback.mirror.player;

/**
 * Told about live playback events; every callback is optional (the mirror's own listeners
 * leave them all to the defaults).
 */
public interface PlaybackCallback {
    /** The player has started rendering. */
    default void onPlayStart() {}

    /** The player has completed. */
    default void onPlayComplete() {}
}
