package detail.right.loader;

import android.view.View;

import com.youku.simple.ui.pad.fragment.SimplePadFragment;

/**
 * Hides the fragment's image, then cancels and drops its animator. Each step is skipped when its
 * field is null, so running this twice has no extra effect.
 */
public class ImageHideTask implements Runnable {
    private final SimplePadFragment.PadFragmentCallback fragmentHolder;

    public ImageHideTask(SimplePadFragment.PadFragmentCallback fragmentHolder) {
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public void run() {
        if (this.fragmentHolder.fragment.imageView != null) {
            this.fragmentHolder.fragment.imageView.setVisibility(View.GONE);
        }

        if (this.fragmentHolder.fragment.animator != null) {
            this.fragmentHolder.fragment.animator.cancel();
            this.fragmentHolder.fragment.animator = null;
        }

    }
}
