/*
 * Scales the preview container evenly by applying each animated value to both axes.
 */
package app.preview;

import android.animation.ValueAnimator;

import com.youku.onefeed.poppreivew.VideoPreviewFragment;

public class PreviewScaleListener implements ValueAnimator.AnimatorUpdateListener {

    public final VideoPreviewFragment fragment;

    public PreviewScaleListener(final VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws ClassCastException. For
        // example, 0.5 shrinks the container to half size on both axes.
        float fraction = (Float) animation.getAnimatedValue();
        fragment.containerView.setScaleX(fraction);
        fragment.containerView.setScaleY(fraction);
    }
}
