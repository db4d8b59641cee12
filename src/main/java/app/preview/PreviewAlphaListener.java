/*
 * Fades the preview root view by applying each animated value as its alpha.
 */
package app.preview;

import android.animation.ValueAnimator;

import com.youku.onefeed.poppreivew.VideoPreviewFragment;

public class PreviewAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    public final VideoPreviewFragment fragment;

    public PreviewAlphaListener(final VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws ClassCastException.
        float fraction = (Float) animation.getAnimatedValue();
        fragment.rootView.setAlpha(fraction);
    }
}
