/*
 * Advances a FrameAnimDrawable on each animator tick by storing the animated value as the frame
 * index and redrawing. It counts a loop each time the value returns to 0. When the drawable has a
 * callback, that callback must be an FVVLogoView.LogoAnimCallback. Once loopCount reaches
 * FVVLogoView.maxLoopCount, the logo's drawable is stopped and a shown logo is hidden.
 */
package ui.frameanim;

import android.animation.ValueAnimator;

import com.youku.player2.plugin.fvv.widget.FVVLogoView;

public class FrameAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  public final FrameAnimDrawable drawable;

  public FrameAnimUpdateListener(FrameAnimDrawable drawable) {
    this.drawable = drawable;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    int newFrame = (Integer) animation.getAnimatedValue();
    // finished a round of animation
    if (newFrame == 0 && drawable.lastFrame != newFrame) {
      if (!drawable.pendingStart && drawable.callback != null) {
        // Any other callback type throws ClassCastException here.
        FVVLogoView.LogoAnimCallback logoCallback = (FVVLogoView.LogoAnimCallback) drawable.callback;
        // stop the logo animation once it has looped often enough
        if (drawable.loopCount >= FVVLogoView.maxLoopCount) {
          FVVLogoView view = logoCallback.logoView;
          FrameAnimDrawable logoDrawable = view.logoDrawable;
          if (logoDrawable != null) {
            logoDrawable.stop();
          }
          if (view.logoShown) {
            view.showLogo(false);
          }
        }
      }
      drawable.pendingStart = false;
      // update animation loop count
      drawable.loopCount++;
    }
    // remember the last frame
    drawable.lastFrame = newFrame;
    // update
    drawable.frameIndex = newFrame;
    drawable.invalidateSelf();
  }
}
