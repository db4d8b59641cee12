/*
 * Holds mutable playback state: an elapsed value starting at zero and a paused flag.
 */
package c.q0.j2.e.d.state;

public class PlaybackState2 {

    public long elapsed = 0;
    public boolean paused = false;
}
