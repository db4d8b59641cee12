package player.state;

/**
 * Gives a part of the page (the comment tab) the playback state of the page's player on demand.
 */
public interface PlaybackStateProvider {

    /** A fresh snapshot; null while there is no player. */
    PlaybackState2 getPlaybackState();
}
