package app.player2.extra;

/**
 * A value a page hands to the player with a video to play; cleared once the play is set up.
 */
public class PlayerExtra {
    public Object value;
}
