package app.player.core2;

/**
 * Holds a playback position and a duration that defaults to -1.
 */
public class ProgressInfo {
    public double position;
    public double duration = -1;
}
