/*
 * Animation listener that ignores start and repeat; on end it runs the optional callback, then
 * removes the animation from the view.
 */
package barrage.tips;

import android.view.View;
import android.view.animation.Animation;

public final class ResetAnimationEndListener implements Animation.AnimationListener {
  public final AnimationEndCallback listener;
  public final View view;

  public ResetAnimationEndListener(AnimationEndCallback listener, View view) {
    this.listener = listener;
    this.view = view;
  }

  @Override public void onAnimationStart(Animation animation) {
  }

  @Override public void onAnimationEnd(Animation animation) {
    if (listener != null) {
      listener.onAnimationEnd();
    }
    // The callback runs while the animation is still attached, and clearing comes after it.
    view.clearAnimation();
  }

  @Override public void onAnimationRepeat(Animation animation) {
  }
}
