/*
 * When ContainerSwitchRunnable's 100 ms fade-out of the featured container ends, this clears the
 * animation and posts RemoveViewRunnable on the root, so the container is detached outside the
 * animation callback.
 */
package player.flexibletip.fullscreen;

import android.view.animation.Animation;

public class HideEndListener implements Animation.AnimationListener {
    public final ContainerSwitchRunnable runnable;

    public HideEndListener(final ContainerSwitchRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        runnable.listener.container.clearAnimation();
        runnable.listener.root.post(new RemoveViewRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
