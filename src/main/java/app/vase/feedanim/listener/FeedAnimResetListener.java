/*
 * Sets the content alpha to 0 when an animation finishes normally and to 1 when it is cancelled,
 * using a flag so the end callback can tell the two cases apart.
 */
package app.vase.feedanim.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alibaba.vase.v2.petals.feedanim.view.FeedAnimView;

public class FeedAnimResetListener extends AnimatorListenerAdapter {
    public final FeedAnimView view;
    /**
     * Set by onAnimationCancel, read and cleared by onAnimationEnd.
     */
    private boolean cancelled;

    public FeedAnimResetListener(FeedAnimView v) {
        view = v;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Android calls onAnimationEnd after onAnimationCancel, so without this check a cancel
        // would set alpha to 1 and then straight back to 0.
        if (!cancelled) {
            view.setContentAlpha(0F);
        }
        // Cleared after every end, so the same listener can serve the next run.
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        cancelled = true;
        view.setContentAlpha(1F);
    }
}
