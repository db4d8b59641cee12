/*
 * Adds start and stop callbacks, which implementers must provide, to the PlayerListener callbacks.
 */
package app.player.listener3;

public interface PlayerLifecycleListener extends PlayerListener {
    void onStart();

    void onStop();
}
