/*
 * Callback for a detected shake, with a single method that takes no arguments.
 */
package c.q0.g7.player.shake;

public interface ShakeListener {
    void onShake();
}
