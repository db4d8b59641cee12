package player.state;

/**
 * A snapshot of the page's playback: status 1 while playing, 2 otherwise, and the position and
 * duration in milliseconds.
 */
public class PlaybackState2 {
    public int status;
    public long position;
    public long duration;
}
