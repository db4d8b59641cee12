/*
 * Callback run when a popup is shown; the implementations here each record a flag in player
 * preferences.
 */
package app.player.overlay2;

public interface PopShowListener {
    void onShow();
}
