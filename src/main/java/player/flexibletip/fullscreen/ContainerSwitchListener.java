/*
 * Ends the first stage of animateIn. When the featured container's 600 ms fade-in finishes, it
 * clears that animation and posts ContainerSwitchRunnable on the root, which swaps the container
 * for the image tip. It holds the three views that the runnable and its end listeners read.
 */
package player.flexibletip.fullscreen;

import android.view.View;
import android.view.animation.Animation;

public class ContainerSwitchListener implements Animation.AnimationListener {
    public final View container;
    public final View root;
    public final View imageContainer;

    public ContainerSwitchListener(final FlexibleTipView tipView, final View container,
                                   final View root, final View imageContainer) {
        this.container = container;
        this.root = root;
        this.imageContainer = imageContainer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        container.clearAnimation();
        // Posting runs the swap after this callback returns, not inside it.
        root.post(new ContainerSwitchRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
