/*
 * Mutable holder of position, buffered position and volume, all plain ints.
 */
package app.projection.event;

public class PlaybackState2 {
    public int position;
    public int bufferedPosition;
    public int volume;
}
