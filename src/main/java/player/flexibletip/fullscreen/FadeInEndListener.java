/*
 * Clears the image content's 200 ms fade-in, started by FadeInRunnable, when it ends, so
 * animateIn's getAnimation() check on the content finds none.
 */
package player.flexibletip.fullscreen;

import android.view.animation.Animation;

public class FadeInEndListener implements Animation.AnimationListener {
    public final FadeInRunnable runnable;

    public FadeInEndListener(final FadeInRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        runnable.content.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
