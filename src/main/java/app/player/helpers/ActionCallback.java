package app.player.helpers;

/**
 * Told when the user asks a player panel to go back (the panel then hides).
 */
public interface ActionCallback {

    void onAction();
}
