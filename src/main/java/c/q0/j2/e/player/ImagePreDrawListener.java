/*
 * Serves as a one-shot hook so the mirror's enter transition waits until the image view's tree is
 * ready to draw its first frame.
 */
package c.q0.j2.e.player;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.youku.live.dago.oneplayback.OnePlaybackMirror;

/**
 * Removes itself from the image view and starts the postponed enter transition.
 */
public class ImagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final OnePlaybackMirror mirror;
    public final ImageView image;

    public ImagePreDrawListener(OnePlaybackMirror mirror, ImageView image) {
        this.mirror = mirror;
        this.image = image;
    }

    @Override
    public boolean onPreDraw() {
        try {
            // Removal comes first so later frames skip this work; if it throws, the transition
            // call below is skipped too.
            image.getViewTreeObserver().removeOnPreDrawListener(this);
            mirror.activity.startPostponedEnterTransition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
