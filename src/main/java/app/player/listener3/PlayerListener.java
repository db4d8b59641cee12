package app.player.listener3;

/**
 * Callbacks for player events; position and duration arrive together as ints.
 */
public interface PlayerListener {

    void onPrepared();

    void onLoadingChanged(boolean isLoading);

    void onComplete();

    void onPlayStart();

    void onPositionChanged(int currentPosition, int duration);
}
