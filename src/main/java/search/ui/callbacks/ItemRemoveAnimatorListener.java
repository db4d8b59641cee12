/*
 * Finishes a pending item-removal animation for RecyclerItemAnimator. When the property animation
 * ends, it restores the view's alpha and translation, ends the holder's animation, drops the
 * holder from pendingRemovals and then lets the animator dispatch more work.
 */
package search.ui.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ItemRemoveAnimatorListener extends AnimatorListenerAdapter {
    public final RecyclerItemAnimator adapter;
    public final RecyclerItemAnimator.PendingAnimation pending;
    public final ViewPropertyAnimator animator;
    public final View itemView;

    public ItemRemoveAnimatorListener(RecyclerItemAnimator adapter, RecyclerItemAnimator.PendingAnimation pending, ViewPropertyAnimator animator, View holder) {
        this.adapter = adapter;
        this.pending = pending;
        this.animator = animator;
        this.itemView = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The listener is detached first, so a later animation on the same ViewPropertyAnimator
        // does not call back into this one.
        this.animator.setListener(null);
        this.itemView.setAlpha(1.0f);
        this.itemView.setTranslationX(0.0f);
        this.itemView.setTranslationY(0.0f);
        this.adapter.endAnimation(this.pending.holder);
        this.adapter.pendingRemovals.remove(this.pending.holder);
        this.adapter.dispatchNextIfIdle();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Nothing to do when the removal starts
    }
}
