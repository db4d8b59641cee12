/*
 * Swaps the featured container for the next-video image tip once the container's fade-in has
 * ended. The container is hidden at once and given a 100 ms fade-out, whose end listener removes
 * it from the root. At the same time the image container is shown and slides in with a 400 ms
 * translate-and-fade, whose end listener clears it.
 */
package player.flexibletip.fullscreen;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class ContainerSwitchRunnable implements Runnable {
    public final ContainerSwitchListener listener;

    public ContainerSwitchRunnable(final ContainerSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // GONE and alpha 0 are set before the fade-out because fillAfter is false, so the
        // animation leaves no end state of its own.
        listener.container.setVisibility(View.GONE);
        listener.container.setAlpha(0.0f);
        AlphaAnimation fadeOutAlpha = new AlphaAnimation(1.0f, 0.0f);
        AnimationSet fadeOutSet = new AnimationSet(true);
        fadeOutSet.addAnimation(fadeOutAlpha);
        fadeOutSet.setDuration(100L);
        fadeOutSet.setRepeatCount(0);
        fadeOutSet.setFillAfter(false);
        fadeOutSet.setAnimationListener(new HideEndListener(this));
        listener.container.startAnimation(fadeOutSet);
        listener.imageContainer.setVisibility(View.VISIBLE);
        listener.imageContainer.setAlpha(1.0f);
        // Starts offset by -27% of its own width and -68% of its own height and ends at its
        // laid-out place; e.g. a 200×100 px container starts 54 px left and 68 px up.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.27f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.68f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        AlphaAnimation alpha = new AlphaAnimation(0.4f, 1.0f);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        set.setDuration(400L);
        set.setRepeatCount(0);
        set.setFillAfter(false);
        set.setAnimationListener(new ImageFadeEndListener(this));
        listener.imageContainer.startAnimation(set);
    }
}
