/*
 * Restarts the pulse animation on the fragment it was built with each time the animator it listens
 * to finishes.
 */
package planet.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.youku.starchat.StarChatFragment;

public class AnimationEndListener extends AnimatorListenerAdapter {
  public final StarChatFragment fragment;

  public AnimationEndListener(StarChatFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onAnimationEnd(Animator animation) {
    fragment.startPulseAnimation();
  }
}
