/*
 * Mutable holder for one double time value, in seconds.
 */
package app.ad.model2;

public class PlaybackTime {
    public double seconds;
}
