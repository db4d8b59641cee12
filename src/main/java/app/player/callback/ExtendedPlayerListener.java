/*
 * Adds prepared, error and loading-finished callbacks to the base player callbacks.
 */
package app.player.callback;

public interface ExtendedPlayerListener extends PlayerEventListener {
    void onPlayerPrepared();

    void onError(int what, int extra);

    void onLoadingFinished();
}
