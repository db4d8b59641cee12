/*
 * Single no-argument hook the animation listeners call when an animation finishes.
 */
package barrage.tips;

public interface AnimationEndCallback {
  void onAnimationEnd();
}
