/*
 * Callback that the animation listeners here invoke when an animation ends.
 */
package app.player.util5;

public interface AnimationEndCallback {

    void onAnimationEnd();
}
