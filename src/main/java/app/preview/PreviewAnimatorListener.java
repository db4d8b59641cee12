/*
 * Sets the preview's start and end state for the enter animation.
 */
package app.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.youku.onefeed.poppreivew.VideoPreviewFragment;

public class PreviewAnimatorListener extends AnimatorListenerAdapter {

    public final VideoPreviewFragment fragment;

    public PreviewAnimatorListener(final VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        // The root starts fully transparent and the container starts at normal scale, so the first
        // frame shows no leftover state.
        fragment.rootView.setAlpha(0);
        fragment.containerView.setScaleX(1f);
        fragment.containerView.setScaleY(1f);
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // Forces the final state in case the last update frame did not land on exactly 1.
        fragment.rootView.setAlpha(1f);
        fragment.containerView.setScaleX(1f);
        fragment.containerView.setScaleY(1f);
    }
}
