/*
 * Lifecycle listener for the same hide animation: it sets the content fully shown at the start,
 * sets it to the hidden end state at the end or on cancel, and at the end also cancels the
 * fragment's dialog.
 */
package app.feed.widget2;

import android.animation.Animator;

import com.alibaba.vase.customviews.CalendarFragment;

public class HideAnimatorListener implements Animator.AnimatorListener {

    public final CalendarFragment fragment;

    public HideAnimatorListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Sets the hidden end state: transparent, zero scale, and moved to the pending point, the same
     * values HideAnimationUpdater reaches at fraction 1.
     */
    public final void resetViewState() {
        fragment.contentView.setAlpha(.0f);
        fragment.contentView.setScaleX(.0f);
        fragment.contentView.setScaleY(.0f);
        fragment.contentView.setTranslationX(fragment.pendingX - fragment.screenWidth / 2.0F);
        fragment.contentView.setTranslationY(fragment.pendingY - fragment.screenHeight / 2.0F);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.contentView.setAlpha(1.0f);
        fragment.contentView.setScaleX(1.0f);
        fragment.contentView.setScaleY(1.0f);
        fragment.contentView.setTranslationX(.0f);
        fragment.contentView.setTranslationY(.0f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        resetViewState();
        // With no dialog, only the view state is reset.
        if (fragment.dialog != null) {
            fragment.dialog.cancel();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        resetViewState();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
