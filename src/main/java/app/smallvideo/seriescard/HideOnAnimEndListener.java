/*
 * Hides the owner card's container once an animation finishes or is cancelled, so the view ends up
 * gone either way; start and repeat events are ignored.
 */
package app.smallvideo.seriescard;

import android.animation.Animator;
import android.view.View;

public class HideOnAnimEndListener implements Animator.AnimatorListener {
    public final AdCardViewImpl card;

    public HideOnAnimEndListener(AdCardViewImpl owner) {
        this.card = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // The container is read at callback time, not at construction, and skipped when it is
        // null.
        View view = this.card.container;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View view = this.card.container;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
