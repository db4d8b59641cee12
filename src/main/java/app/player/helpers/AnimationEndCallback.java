/*
 * Single-method hook that ViewAnimationEndListener calls once a view animation ends.
 */
package app.player.helpers;

public interface AnimationEndCallback {
    void onAnimationEnd();
}
