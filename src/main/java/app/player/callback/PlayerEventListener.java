/*
 * Base callbacks for play interruption, cover hiding, video clicks, and play start and end.
 */
package app.player.callback;

public interface PlayerEventListener {
    void interruptPlay();

    void hideCover();

    void clickVideo();

    void onPlayStart();

    void onPlayEnd();
}
