/*
 * Fades the next-video image content in from transparent over 200 ms. animateIn posts it 800 ms
 * after starting the container fade, so it runs after that 600 ms fade has ended and the image
 * container has begun sliding in.
 */
package player.flexibletip.fullscreen;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

public class FadeInRunnable implements Runnable {
    public final View content;

    public FadeInRunnable(final FlexibleTipView tipView, final View content) {
        this.content = content;
    }

    @Override
    public void run() {
        // Alpha is set to 1 first because hideImageContainer may have left it at 0, and an
        // AlphaAnimation only multiplies the view's own alpha.
        content.setAlpha(1.0f);
        AlphaAnimation fadeInAlpha = new AlphaAnimation(0.0f, 1.0f);
        AnimationSet fadeInSet = new AnimationSet(true);
        fadeInSet.addAnimation(fadeInAlpha);
        fadeInSet.setDuration(200L);
        fadeInSet.setRepeatCount(0);
        fadeInSet.setFillAfter(false);
        fadeInSet.setAnimationListener(new FadeInEndListener(this));
        content.startAnimation(fadeInSet);
    }
}
