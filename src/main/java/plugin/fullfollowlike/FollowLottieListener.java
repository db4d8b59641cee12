/*
 * Plays the follow button's Lottie animation once its composition has loaded, then resets it to
 * frame 0 and hides it when the animation ends. FollowSubscribeListener registers an instance
 * after a click-started follow succeeds.
 */
package plugin.fullfollowlike;

import android.animation.Animator;

import c.b.a.s_2;

public class FollowLottieListener
  implements s_2
{
  public final FullFollowAndLikeView view;
  
  public FollowLottieListener(FullFollowAndLikeView paramFullFollowAndLikeView)
  {
    this.view = paramFullFollowAndLikeView;
  }
  
  @Override
  public void a(com.airbnb.lottie.LottieComposition paramComposition)
  {
    if (paramComposition == null) {
      return;
    }
    // Earlier animator listeners are cleared first, so repeated loads do not stack several end
    // handlers.
    this.view.followLottie.removeAllAnimatorListeners();
    this.view.followLottie.addAnimatorListener(new Animator.AnimatorListener()
    {
      public void onAnimationCancel(Animator paramAnonymousAnimator) {}
      
      public void onAnimationEnd(Animator paramAnonymousAnimator)
      {
        FollowLottieListener.this.view.followLottie.cancelAnimation();
        FollowLottieListener.this.view.followLottie.setProgress(0.0F);
        FollowLottieListener.this.view.followLottie.setVisibility(4);
      }
      
      public void onAnimationRepeat(Animator paramAnonymousAnimator) {}
      
      public void onAnimationStart(Animator paramAnonymousAnimator) {}
    });
    this.view.followLottie.playAnimation();
  }
}
