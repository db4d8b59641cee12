/*
 * Clears the image container's 400 ms slide-and-fade from ContainerSwitchRunnable when it ends,
 * reaching the view through the runnable's ContainerSwitchListener; animateIn checks that
 * container's getAnimation().
 */
package player.flexibletip.fullscreen;

import android.view.animation.Animation;

public class ImageFadeEndListener implements Animation.AnimationListener {
    public final ContainerSwitchRunnable runnable;

    public ImageFadeEndListener(final ContainerSwitchRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        runnable.listener.imageContainer.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
