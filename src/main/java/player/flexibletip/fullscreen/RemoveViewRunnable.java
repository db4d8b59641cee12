/*
 * Detaches the featured container from the root after its fade-out, reaching both views through
 * the listener chain; the root must be a ViewGroup. Once the container is removed, showTips and
 * showInternal rebuild the tip from selectedTag.
 */
package player.flexibletip.fullscreen;

import android.view.ViewGroup;

public class RemoveViewRunnable implements Runnable {
    public final HideEndListener hideEndListener;

    public RemoveViewRunnable(final HideEndListener listener) {
        this.hideEndListener = listener;
    }

    @Override
    public void run() {
        final ContainerSwitchListener listener = hideEndListener.runnable.listener;
        if (listener.root != null && listener.container != null) {
            ((ViewGroup) listener.root).removeView(listener.container);
        }
    }
}
