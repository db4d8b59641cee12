package app.player.halfscreen.listener;

/**
 * Told when a half-screen card is shown and when it is hidden.
 */
public interface HalfScreenCardConfig {
    void onShow();

    void onHide();
}
