/*
 * Hides the callback holder's loading view, then cancels its loading animator and clears that
 * reference.
 */
package detail.right.loader;

import android.view.View;

import com.youku.simple.ui.pad.fragment.SimplePadFragment;

public class ImageHideTask implements Runnable {
    private final SimplePadFragment.PadFragmentCallback fragmentHolder;

    public ImageHideTask(SimplePadFragment.PadFragmentCallback fragmentHolder) {
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public void run() {
        if (this.fragmentHolder.outer.loadingView != null) {
            this.fragmentHolder.outer.loadingView.setVisibility(View.GONE);
        }

        if (this.fragmentHolder.outer.loadingAnimator != null) {
            this.fragmentHolder.outer.loadingAnimator.cancel();
            // Nulled after cancel so a later run skips this block, which makes running the task
            // twice harmless.
            this.fragmentHolder.outer.loadingAnimator = null;
        }

    }
}
