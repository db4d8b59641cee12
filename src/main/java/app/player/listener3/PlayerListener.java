package app.player.listener3;

/**
 * Callbacks for player events; position and duration arrive together as ints.
 */
public interface PlayerListener {

    /** The player is prepared to play; listeners that need no notice of it need not override it. */
    default void onPrepared() {
    }

    /** Loading (buffering) began or ended; listeners that show no loading state need not override it. */
    default void onLoadingChanged(boolean isLoading) {
    }

    void onComplete();

    void onPlayStart();

    void onPositionChanged(int currentPosition, int duration);

    /** The player has really started showing the video. */
    void onPlayerStarted();

    /** The player entered (true) or left (false) full screen. */
    void onScreenModeChanged(boolean isFullScreen);
}
