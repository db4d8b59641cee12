/*
 * Lifecycle listener for the show animation: it starts the content hidden at the pending point
 * and, whether the animation ends or is cancelled, leaves the content fully shown at the screen
 * center.
 */
package app.feed.widget2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alibaba.vase.customviews.CalendarFragment;

public class ShowAnimatorAdapter extends AnimatorListenerAdapter {

    public final CalendarFragment fragment;

    public ShowAnimatorAdapter(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Fully shown state, the same values ShowAnimationUpdater reaches at fraction 1; it runs on
     * both end and cancel, so a cut-off animation does not leave the view partly shown.
     */
    public final void resetViewState() {
        fragment.contentView.setAlpha(1.0f);
        fragment.contentView.setScaleX(1.0f);
        fragment.contentView.setScaleY(1.0f);
        fragment.contentView.setTranslationX(.0f);
        fragment.contentView.setTranslationY(.0f);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        resetViewState();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        resetViewState();
    }

    /**
     * Matches fraction 0 of ShowAnimationUpdater, so the first frame does not jump.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        fragment.contentView.setAlpha(.0f);
        fragment.contentView.setScaleX(.0f);
        fragment.contentView.setScaleY(.0f);
        fragment.contentView.setTranslationX(fragment.pendingX - fragment.screenWidth / 2.0F);
        fragment.contentView.setTranslationY(fragment.pendingY - fragment.screenHeight / 2.0F);
    }
}
